// Stand-in for the CCB pay SDK (vendor AAR, served by no registry): its result listener.
package com.ccb.ifpaysdk.b;

import java.util.Map;

public interface a_2 {
    /** SUCCESS "Y" when paid, otherwise "N" with ERRMSG */
    void a(Map<String, String> result);
}
