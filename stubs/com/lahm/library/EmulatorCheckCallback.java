package com.lahm.library;

/**
 * Replacement for EasyProtector's emulator check callback: told the signs that were found.
 */
public interface EmulatorCheckCallback {
    void onEmulatorSigns(String signs);
}
