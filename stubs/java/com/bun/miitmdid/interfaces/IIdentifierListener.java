package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK (a device-id service this machine lacks): the ids' answer. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
