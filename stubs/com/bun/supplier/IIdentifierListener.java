package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's callback (not served here).
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
