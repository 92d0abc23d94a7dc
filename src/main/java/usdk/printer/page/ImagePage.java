/*
 * Wraps one image line as its own page; push passes the line's offset, factor and bmpBytes
 * straight to the printer's addBmpImage call.
 */
package usdk.printer.page;

import android.os.RemoteException;

import com.usdk.apiservice.aidl.printer.UPrinter;

import usdk.printer.line.ImageLine;

public class ImagePage extends Page {

    private ImageLine line;

    public ImagePage(UPrinter printer, int index, ImageLine line) {
        super(printer);
        this.index = index;
        this.line = line;
    }

    /**
     * Leaves index at 0; paginate uses this form.
     */
    public ImagePage(UPrinter printer, ImageLine line) {
        super(printer);
        this.line = line;
    }

    @Override
    public void push() throws RemoteException {
        printer.addBmpImage(this.line.offset, this.line.factor, this.line.bmpBytes);
    }
}
