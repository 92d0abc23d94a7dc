/*
 * Wraps one bar-code line as its own page; push hands the line's align, width, height and code to
 * the printer's addBarCode call, with no local bitmap rendering.
 */
package usdk.printer.page;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.UPrinter;

import usdk.printer.line.BarCodeLine;

public class BarCodePage extends Page {

    public BarCodeLine line;

    /**
     * index is the bar-code and QR-code sequence number that paginate assigns.
     */
    public BarCodePage(UPrinter printer, int index, BarCodeLine line) {
        super(printer);
        this.index = index;
        this.line = line;
    }

    @Override
    public void push() throws RemoteException {
        printer.addBarCode(
                this.line.align,
                this.line.width,
                this.line.height,
                this.line.code);
    }
}
