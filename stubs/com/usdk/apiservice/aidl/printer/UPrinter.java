/*
 * A stand-in for the USDK terminal's printer service, which is the maker's SDK and which no
 * registry serves. It prints nothing: it keeps each call that it gets, in order, as the method's
 * name followed by its arguments, so that a caller can read what would have printed.
 */
package com.usdk.apiservice.aidl.printer;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class UPrinter {
    public final List<Object[]> calls = new ArrayList<>();

    public void addBmpImage(int offset, int zoomTimes, byte[] imageData) throws RemoteException {
        calls.add(new Object[]{"addBmpImage", offset, zoomTimes, imageData});
    }

    public void addBarCode(int align, int codeWidth, int codeHeight, String barCode) throws RemoteException {
        calls.add(new Object[]{"addBarCode", align, codeWidth, codeHeight, barCode});
    }

    public void addQrCode(int align, int imageHeight, int ecLevel, String qrCode) throws RemoteException {
        calls.add(new Object[]{"addQrCode", align, imageHeight, ecLevel, qrCode});
    }
}
