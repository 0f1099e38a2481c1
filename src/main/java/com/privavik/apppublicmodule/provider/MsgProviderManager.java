/*
 * A single static field shared across the process. Each setProvider call replaces the previous
 * provider, and getProvider returns whatever was set last.
 */
package com.privavik.apppublicmodule.provider;

/**
 * Holds the MsgProvider the app registers when it starts; null until then.
 */
public class MsgProviderManager {
    private static MsgProvider provider;

    public static MsgProvider getProvider() {
        return provider;
    }

    public static void setProvider(MsgProvider msgProvider) {
        provider = msgProvider;
    }
}
