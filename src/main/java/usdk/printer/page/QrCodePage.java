/*
 * Wraps one QR-code line as its own page; push forwards the line's align, height, ecLevel and code
 * to the printer's addQrCode call without local rendering.
 */
package usdk.printer.page;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.UPrinter;

import usdk.printer.line.QrCodeLine;

public class QrCodePage extends Page {

    public QrCodeLine line;

    public QrCodePage(UPrinter printer, int index, QrCodeLine line) {
        super(printer);
        this.line = line;
        this.index = index;
    }

    @Override
    public void push() throws RemoteException {
        printer.addQrCode(
                this.line.align,
                this.line.height,
                this.line.ecLevel,
                this.line.code);
    }
}
