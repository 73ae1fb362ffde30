/*
 * Callback contract for page load start and finish, closing, and errors.
 */
package com.dradero.chhotabheem;

public interface IVootListener {
    void onPageStarted();

    void onPageFinished();

    void onClose();

    void onError();
}
