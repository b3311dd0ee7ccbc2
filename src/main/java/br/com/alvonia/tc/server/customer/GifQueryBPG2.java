/*
 * Carries the layout settings of a custom image (file path, font, sizes, named colors, positions,
 * display time and terminal id) and hands them to a DatabaseGifQuery. Every other method is a
 * direct pass-through to that same helper with its own arguments. Numeric settings are stored as
 * decimal strings and parsed back to integers only when setQueryGif forwards them, so setQueryGif
 * is the one method that depends on the constructor having run.
 */
package br.com.alvonia.tc.server.customer;

import br.com.alvonia.tc.server.dao.Exhibition;
import br.com.alvonia.tc.server.dao.Product;
import br.com.alvonia.tc.server.protocol.TerminalType;

public class GifQueryBPG2 {

    /**
     * Each instance creates its own DatabaseGifQuery, and every method goes through that one
     * object.
     */
    DatabaseGifQuery databaseQuery = new DatabaseGifQuery();
    String codeBar;
    String diretory;
    String fontText;
    String descSizeFont;
    String price1SizeFont;
    String price2SizeFont;
    String label1SizeFont;
    String label2SizeFont;
    String colorDesc;
    String colorPrice1;
    String colorPrice2;
    String colorLabel1;
    String colorLabel2;
    String desPosX;
    String desPosY;
    String sdescription;
    String price1PosX;
    String price1PosY;
    String price2PosX;
    String price2PosY;
    String label1PosX;
    String label1PosY;
    String label2PosX;
    String label2PosY;
    String price1;
    String price2;
    String timeExib;
    String terminalType;

    /**
     * Leaves every setting null, which suits the pass-through methods; setQueryGif on such an
     * instance throws NumberFormatException, since Integer.valueOf rejects a null string.
     */
    public GifQueryBPG2() {}

    public GifQueryBPG2(String codeBar,
                        String diretory,
                        String fontText,
                        int descSizeText,
                        int price1SizeText,
                        int price2SizeText,
                        int label1SizeText,
                        int label2SizeText,
                        String colorDesc,
                        String colorPrice1,
                        String colorPrice2,
                        String colorLabel1,
                        String colorLabel2,
                        int desPosX,
                        int desPosY,
                        int price1PosX,
                        int price1PosY,
                        int price2PosX,
                        int price2PosY,
                        int label1PosX,
                        int label1PosY,
                        int label2PosX,
                        int label2PosY,
                        String timeExib,
                        TerminalType terminalType) {

        this.codeBar = codeBar;
        this.diretory = diretory;
        this.fontText = fontText;
        // The round trip from int to String here and back through Integer.valueOf in setQueryGif
        // is lossless, e.g. -5 becomes "-5" and then -5 again.
        this.descSizeFont = String.valueOf(descSizeText);
        this.price1SizeFont = String.valueOf(price1SizeText);
        this.price2SizeFont = String.valueOf(price2SizeText);
        this.label1SizeFont = String.valueOf(label1SizeText);
        this.label2SizeFont = String.valueOf(label2SizeText);
        this.colorDesc = colorDesc;
        this.colorPrice1 = colorPrice1;
        this.colorPrice2 = colorPrice2;
        this.colorLabel1 = colorLabel1;
        this.colorLabel2 = colorLabel2;
        this.desPosX = String.valueOf(desPosX);
        this.desPosY = String.valueOf(desPosY);
        this.price1PosX = String.valueOf(price1PosX);
        this.price1PosY = String.valueOf(price1PosY);
        this.price2PosX = String.valueOf(price2PosX);
        this.price2PosY = String.valueOf(price2PosY);
        this.label1PosX = String.valueOf(label1PosX);
        this.label1PosY = String.valueOf(label1PosY);
        this.label2PosX = String.valueOf(label2PosX);
        this.label2PosY = String.valueOf(label2PosY);
        this.timeExib = timeExib;
        // Only the id string from getSc501Id is kept; a null terminalType throws
        // NullPointerException here.
        this.terminalType = terminalType.getSc501Id();
    }

    /**
     * Forwards the stored settings in the same order the constructor received them, with the
     * terminal id string last, and returns whatever the helper returns.
     */
    public boolean setQueryGif() {
        return databaseQuery.setDataGifQuery(codeBar,
                                            diretory,
                                            fontText,
                                            Integer.valueOf(descSizeFont),
                                            Integer.valueOf(price1SizeFont),
                                            Integer.valueOf(price2SizeFont),
                                            Integer.valueOf(label1SizeFont),
                                            Integer.valueOf(label2SizeFont),
                                            colorDesc,
                                            colorPrice1,
                                            colorPrice2,
                                            colorLabel1,
                                            colorLabel2,
                                            Integer.valueOf(desPosX),
                                            Integer.valueOf(desPosY),
                                            Integer.valueOf(price1PosX),
                                            Integer.valueOf(price1PosY),
                                            Integer.valueOf(price2PosX),
                                            Integer.valueOf(price2PosY),
                                            Integer.valueOf(label1PosX),
                                            Integer.valueOf(label1PosY),
                                            Integer.valueOf(label2PosX),
                                            Integer.valueOf(label2PosY),
                                            timeExib,
                                            terminalType);

    }

    /**
     * deleteQueryGif and searchGif take the TerminalType itself rather than the stored id, and use
     * none of this instance's settings.
     */
    public boolean deleteQueryGif(String codeBar, TerminalType terminalType) {
        return databaseQuery.deleteDataGifQuery(codeBar, terminalType);
    }

    /**
     * The byte-array getters pass their arguments straight through and likewise read no stored
     * field.
     */
    public byte[] getQueryGif(String codeBar, String prod, String price1, String price2) {
        return databaseQuery.getDataGifQuery(codeBar, prod, price1, price2);
    }

    public byte[] getGifQueryStandard(String codeBar, Product product, Exhibition defaultExhibition) {
        return databaseQuery.getDataGifQueryStandard(codeBar, product, defaultExhibition);
    }

    public byte[] getJpgQueryStandard(String codeBar, Product product, Exhibition defaultExhibition) {
        return databaseQuery.getDataJpgQueryStandard(codeBar, product, defaultExhibition);
    }

    public boolean searchGif(String codeBar, TerminalType terminalType) {
        return databaseQuery.searchGif(codeBar, terminalType);
    }

    /**
     * Returns the helper's integer unchanged; no stored field is involved.
     */
    public int getTime() {
        return databaseQuery.getTimeQueryGif();
    }
} //end of GifQueryBPG2 class
