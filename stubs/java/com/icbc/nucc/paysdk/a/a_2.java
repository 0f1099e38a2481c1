// Stand-in for the ICBC NUCC pay SDK (vendor AAR, served by no registry): its settings holder.
package com.icbc.nucc.paysdk.a;

public class a_2 {
    /** the bank gateway address (rdrct_url) the next payment goes to */
    public static String b;
}
