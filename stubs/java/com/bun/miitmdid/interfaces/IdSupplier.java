package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK (a device-id service this machine lacks): the device ids. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();
}
