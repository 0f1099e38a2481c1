/*
 * Declares no fields or methods, so it carries no data.
 */
package com.dalretec.modellib.data.model.clubroom;

public class ClubNotice {
}
