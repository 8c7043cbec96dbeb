package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

/** Stand-in for the MSA OAID SDK (a device-id service this machine lacks): no ids. */
public class IdSupplierImpl implements IdSupplier {
    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isLimited() {
        return false;
    }

    @Override
    public String getOAID() {
        return "";
    }
}
