/*
 * Draws text onto images in one of two ways. The first constructor loads a picture, scales it to
 * 320 by 240 pixels and draws five strings (description, two prices, two labels) at caller-given
 * positions, sizes and named colors. The second starts from a blank transparent canvas of any size
 * and word-wraps the description and prices into at most four centered lines. Either way the
 * result lands in imageResized, and every getter encodes that same buffer as GIF or JPEG bytes,
 * also writing a copy into the working directory. The shared Graphics field g is usable only until
 * the constructor disposes it.
 */
package br.com.alvonia.tc.server.customer;

import br.com.alvonia.tc.server.util.BDUtils;
import br.com.alvonia.tc.server.util.ImagesParam;
import br.org.reconcavo.j18n.J18N;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class GenerateImage{
    
    /**
     * Canvas produced by whichever constructor ran; every encoding and display method reads it
     * without changing it, so all of them output the same picture.
     */
    BufferedImage  imageResized; 
    /**
     * Drawing context of imageResized, shared by the constructors and setStringAtCenterDisplay;
     * both constructors dispose it once drawing is done, so nothing can draw through it after
     * construction returns.
     */
    Graphics g;
    Color colorDesc;
    Color colorPrice1;
    Color colorPrice2;
    Color colorLabel1;
    Color colorLabel2;
    private int descPosX;
    private int descPosY;
    private int price1PosX;
    private int price1PosY;
    private int price2PosX;
    private int price2PosY;
    private int label1PosX;
    private int label1PosY;
    private int label2PosX;
    private int label2PosY;
    private int descSizeText;
    private int price1SizeText;
    private int price2SizeText;
    private int label1SizeText;
    private int label2SizeText;
    private String fontText;
    private String description;
    private String price1;
    private String price2;
    private String label1;
    private String label2;
    /**
     * Copy of the BufferedImage type constant that the first constructor also passes to resize as
     * the pixel format of the scaled canvas.
     */
    private int bits;

    /***Constructor to generate query gif**/
    public GenerateImage(String diretory, String fontText, int descSizeText, int price1SizeText, int price2SizeText, int label1SizeText, int label2SizeText, String colorDesc, String colorPrice1, String colorPrice2, String colorLabel1, String colorLabel2, int desPosX, int desPosY, String description, int price1PosX, int price1PosY, int price2PosX, int price2PosY, String price1, String price2, int label1PosX, int label1PosY, int label2PosX, int label2PosY, String label1, String label2, int bits) throws IOException {

        // All fields are set before any drawing because the draw calls below read the fields, not
        // the parameters; the color setters switch on their argument, so a null color name throws
        // NullPointerException before the file is even read.
        this.setFontText(fontText);
        this.setDescSizeText(descSizeText);
        this.setPriceSizeText(price1SizeText);
        this.setPrice2SizeText(price2SizeText);
        this.setLabel1SizeText(label1SizeText);
        this.setLabel2SizeText(label2SizeText);
        this.setColorDesc(colorDesc);
        this.setColorPrice(colorPrice1);
        this.setColorPrice2(colorPrice2);
        this.setColorLabel1(colorLabel1);
        this.setColorLabel2(colorLabel2);
        this.setDescriptionPosX(desPosX);
        this.setDescriptionPosY(desPosY);
        this.setDescription(description);
        this.setPricePosX(price1PosX);
        this.setPrice2PosX(price2PosX);
        this.setPricePosY(price1PosY);
        this.setPrice2PosY(price2PosY);
        this.setPrice(price1);
        this.setPrice2(price2);
        this.setLabel1PosX(label1PosX);
        this.setLabel1PosY(label1PosY);
        this.setLabel2PosX(label2PosX);
        this.setLabel2PosY(label2PosY);
        this.setLabel1(label1);
        this.setLabel2(label2);
        this.setBits(bits);

        // ImageIO.read returns null when no registered reader recognises the file, and resize
        // would then fail with NullPointerException; an unreadable or missing file raises
        // IOException instead.
        BufferedImage imagem = ImageIO.read(new File(diretory));
        // resize takes height before width, so this yields a canvas 320 pixels wide and 240 high;
        // the source is stretched to that size whatever its aspect ratio.
        imageResized = resize(imagem, 240, 320, bits);

        // Text goes onto the scaled copy, so the loaded image itself is left unchanged.
        g = imageResized.getGraphics();
        
        /***Description**/
        g.setFont(new Font(this.fontText, Font.BOLD, this.descSizeText));
        g.setColor(this.colorDesc);
        // drawString places the text baseline, not its top, at the given y, so a y of 0 leaves the
        // glyphs above the canvas; a null string here throws NullPointerException.
        g.drawString(this.description, descPosX, descPosY);
        
        /***Price1**/
        g.setFont(new Font(this.fontText, Font.BOLD, this.price1SizeText));
        g.setColor(this.colorPrice1);
        // Strings are drawn in the order description, price1, price2, label1, label2, so where
        // positions overlap a later one paints over an earlier one.
        g.drawString(this.price1, this.price1PosX, this.price1PosY);
                
        /***Price2**/
        g.setFont(new Font(this.fontText, Font.BOLD, this.price2SizeText));
        g.setColor(this.colorPrice2);
        g.drawString(this.price2, this.price2PosX, this.price2PosY);
        
        /***Label1**/
        g.setFont(new Font(this.fontText, Font.BOLD, this.label1SizeText));
        g.setColor(this.colorLabel1);
        g.drawString(this.label1, this.label1PosX, this.label1PosY);
        
        /***Label2**/
        g.setFont(new Font(this.fontText, Font.BOLD, this.label2SizeText));
        g.setColor(this.colorLabel2);
        g.drawString(this.label2, this.label2PosX, this.label2PosY);
        
        // Releases the context; no further drawing happens on this canvas.
        g.dispose();
    }
    
    /***Constructor to generate query gif default**/
    public GenerateImage(String description, String price1, String price2, int width, int height) throws IOException {
        // A null or whitespace-only description becomes BDUtils.NO_DESCRIPTION, which also keeps
        // setStringAtCenterDisplay from building a TextLayout on an empty string, something
        // TextLayout rejects.
        description = description == null || description.trim().equals("") ? BDUtils.NO_DESCRIPTION : description;
        // price1 becomes BDUtils.NO_PRICE_1 only when it is null and price2 is blank; a null
        // price1 with a non-blank price2 stays null and later contributes no words. price2 must
        // not be null, because drawString always splits it.
        price1 = price1 == null && price2.trim().equals("") ? BDUtils.NO_PRICE_1 : price1;
        this.setDescription(description);
        this.setPrice(price1);
        this.setPrice2(price2);

        final Font font = ImagesParam.DEFAULT_FONT_TC506;

        // TYPE_INT_ARGB pixels start as zero, so the background stays fully transparent and only
        // the black text is opaque.
        imageResized = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = imageResized.getGraphics();
        g.setFont(font);
        g.setColor(Color.BLACK);
        
        // Wraps and draws the text while g is still open, which is why dispose has to come after
        // this call.
        drawString(g, font, width, height);
        g.dispose();
    }

    /***Setters for generate query gif**/
    private void setFontText(String font){
        this.fontText = font;
    }

    private void setDescSizeText(int size){
        this.descSizeText = size;
    }

    private void setPriceSizeText(int size){
        this.price1SizeText = size;
    }

    /**
     * Maps an upper-case color name to an opaque Color. Matching is exact and case-sensitive, any
     * other name falls back to black, and a null name throws NullPointerException from the string
     * switch. setColorPrice, setColorPrice2, setColorLabel1 and setColorLabel2 repeat this table
     * for their own fields, so a new color has to be added to all five.
     */
    private void setColorDesc(String color){       
        switch (color) {
            case "BLACK":
                this.colorDesc = Color.black;
                break;
            case "RED":
                this.colorDesc = Color.red;
                break;
            case "YELLOW":
                this.colorDesc = Color.yellow;
                break;
            case "BLUE":
                this.colorDesc = Color.blue;
                break;
            case "WHITE":
                this.colorDesc = Color.white;
                break;
            case "GREEN":
                this.colorDesc = Color.green;   
                break;      
            case "BROWN":
                this.colorDesc = new Color( 139, 69, 19, 255 );
                break;
            case "OLIVE":
                this.colorDesc = new Color(128, 128, 0, 255 );
                break;
            case "NAVY":
                this.colorDesc = new Color(0, 0, 128, 255 );
                break;
            case "PURPLE":
                this.colorDesc = new Color( 128, 0, 128, 255 );
                break;
            case "METALLIC":
                this.colorDesc = new Color( 191, 191, 191, 255 );
                break;
            case "GREY":
                this.colorDesc = new Color( 128, 128, 128, 255 );
                break;
            case "SILVER":
                this.colorDesc = new Color( 192, 192, 192, 255 );
                break;
            case "LIME":
                this.colorDesc = new Color( 191, 255, 0, 255 );
                break;
            case "FUCHSIA":
                this.colorDesc = new Color( 255, 0, 255, 255 );
                break;
            case "WATER":
                this.colorDesc = new Color( 28, 163, 236, 255 );
                break;
            // TRANSPARENT yields white with alpha 255, so on the loaded picture it paints opaque
            // white text rather than leaving pixels see-through.
            case "TRANSPARENT":
                this.colorDesc = new Color( 255, 255, 255, 255 );
                break;
            default:
                this.colorDesc = Color.black;
                break;
        }
    } //End of setColorDesc

    private void setColorPrice(String color){
        switch (color) {
            case "BLACK":
                this.colorPrice1 = Color.black;
                break;
            case "RED":
                this.colorPrice1 = Color.red;
                break;
            case "YELLOW":
                this.colorPrice1 = Color.yellow;
                break;
            case "BLUE":
                this.colorPrice1 = Color.blue;
                break;
            case "WHITE":
                this.colorPrice1 = Color.white;
                break;
            case "GREEN":
                this.colorPrice1 = Color.green;
                break;
            case "BROWN":
                this.colorPrice1 = new Color( 139, 69, 19, 255 );
                break;
            case "OLIVE":
                this.colorPrice1 = new Color(128, 128, 0, 255 );
                break;
            case "NAVY":
                this.colorPrice1 = new Color(0, 0, 128, 255 );
                break;
            case "PURPLE":
                this.colorPrice1 = new Color( 128, 0, 128, 255 );
                break;
            case "METALLIC":
                this.colorPrice1 = new Color( 191, 191, 191, 255 );
                break;
            case "GREY":
                this.colorPrice1 = new Color( 128, 128, 128, 255 );
                break;
            case "SILVER":
                this.colorPrice1 = new Color( 192, 192, 192, 255 );
                break;
            case "LIME":
                this.colorPrice1 = new Color( 191, 255, 0, 255 );
                break;
            case "FUCHSIA":
                this.colorPrice1 = new Color( 255, 0, 255, 255 );
                break;
            case "WATER":
                this.colorPrice1 = new Color( 28, 163, 236, 255 );
                break;
            case "TRANSPARENT":
                this.colorPrice1 = new Color( 255, 255, 255, 255 );
                break;
            default:
                this.colorPrice1 = Color.black;
                break;
    }
    }//end of setColorPrice

    private void setDescriptionPosX(int posX){
        this.descPosX = posX;
    }

    private void setDescriptionPosY(int posY){
        this.descPosY = posY;
    }

    private void setDescription(String description){
        this.description = description;
    }

    private void setPricePosX(int posX){
        this.price1PosX = posX;
    }

    private void setPricePosY(int posY){
        this.price1PosY = posY;
    }

    private void setPrice(String price) {
        this.price1 = price;
    }

    private void setColorPrice2(String color){
        switch (color) {
            case "BLACK":
                this.colorPrice2 = Color.black;
                break;
            case "RED":
                this.colorPrice2 = Color.red;
                break;
            case "YELLOW":
                this.colorPrice2 = Color.yellow;
                break;
            case "BLUE":
                this.colorPrice2 = Color.blue;
                break;
            case "WHITE":
                this.colorPrice2 = Color.white;
                break;
            case "GREEN":
                this.colorPrice2 = Color.green;   
                break;      
            case "BROWN":
                this.colorPrice2 = new Color( 139, 69, 19, 255 );
                break;
            case "OLIVE":
                this.colorPrice2 = new Color(128, 128, 0, 255 );
                break;
            case "NAVY":
                this.colorPrice2 = new Color(0, 0, 128, 255 );
                break;
            case "PURPLE":
                this.colorPrice2 = new Color( 128, 0, 128, 255 );
                break;
            case "METALLIC":
                this.colorPrice2 = new Color( 191, 191, 191, 255 );
                break;
            case "GREY":
                this.colorPrice2 = new Color( 128, 128, 128, 255 );
                break;
            case "SILVER":
                this.colorPrice2 = new Color( 192, 192, 192, 255 );
                break;
            case "LIME":
                this.colorPrice2 = new Color( 191, 255, 0, 255 );
                break;
            case "FUCHSIA":
                this.colorPrice2 = new Color( 255, 0, 255, 255 );
                break;
            case "WATER":
                this.colorPrice2 = new Color( 28, 163, 236, 255 );
                break;
            case "TRANSPARENT":
                this.colorPrice2 = new Color( 255, 255, 255, 255 );
                break;
            default:
                this.colorPrice2 = Color.black;
                break;
        }
    }//end of setColor price2

    private void setPrice2(String price2){
       this.price2 = price2;
    }

    private void setPrice2SizeText(int price2SizeText){
       this.price2SizeText = price2SizeText;
    }

    private void setPrice2PosX(int price2PosX){
       this.price2PosX = price2PosX;
    }

    private void setPrice2PosY(int price2PosY){
       this.price2PosY = price2PosY;
    }
    
    private void setColorLabel1(String color){
        switch (color) {
            case "BLACK":
                this.colorLabel1 = Color.black;
                break;
            case "RED":
                this.colorLabel1 = Color.red;
                break;
            case "YELLOW":
                this.colorLabel1 = Color.yellow;
                break;
            case "BLUE":
                this.colorLabel1 = Color.blue;
                break;
            case "WHITE":
                this.colorLabel1 = Color.white;
                break;
            case "GREEN":
                this.colorLabel1 = Color.green;   
                break;      
            case "BROWN":
                this.colorLabel1 = new Color( 139, 69, 19, 255 );
                break;
            case "OLIVE":
                this.colorLabel1 = new Color(128, 128, 0, 255 );
                break;
            case "NAVY":
                this.colorLabel1 = new Color(0, 0, 128, 255 );
                break;
            case "PURPLE":
                this.colorLabel1 = new Color( 128, 0, 128, 255 );
                break;
            case "METALLIC":
                this.colorLabel1 = new Color( 191, 191, 191, 255 );
                break;
            case "GREY":
                this.colorLabel1 = new Color( 128, 128, 128, 255 );
                break;
            case "SILVER":
                this.colorLabel1 = new Color( 192, 192, 192, 255 );
                break;
            case "LIME":
                this.colorLabel1 = new Color( 191, 255, 0, 255 );
                break;
            case "FUCHSIA":
                this.colorLabel1 = new Color( 255, 0, 255, 255 );
                break;
            case "WATER":
                this.colorLabel1 = new Color( 28, 163, 236, 255 );
                break;
            case "TRANSPARENT":
                this.colorLabel1 = new Color( 255, 255, 255, 255 );
                break;
            default:
                this.colorLabel1 = Color.black;
                break;
        }
    }//end of setColor Label1
    
    private void setLabel1(String label1){
       this.label1 = label1;
    }

    private void setLabel1SizeText(int label1SizeText){
       this.label1SizeText = label1SizeText;
    }

    private void setLabel1PosX(int label1PosX){
       this.label1PosX = label1PosX;
    }

    private void setLabel1PosY(int label1PosY){
       this.label1PosY = label1PosY;
    }
    
    private void setColorLabel2(String color){
        switch (color) {
            case "BLACK":
                this.colorLabel2 = Color.black;
                break;
            case "RED":
                this.colorLabel2 = Color.red;
                break;
            case "YELLOW":
                this.colorLabel2 = Color.yellow;
                break;
            case "BLUE":
                this.colorLabel2 = Color.blue;
                break;
            case "WHITE":
                this.colorLabel2 = Color.white;
                break;
            case "GREEN":
                this.colorLabel2 = Color.green;   
                break;      
            case "BROWN":
                this.colorLabel2 = new Color( 139, 69, 19, 255 );
                break;
            case "OLIVE":
                this.colorLabel2 = new Color(128, 128, 0, 255 );
                break;
            case "NAVY":
                this.colorLabel2 = new Color(0, 0, 128, 255 );
                break;
            case "PURPLE":
                this.colorLabel2 = new Color( 128, 0, 128, 255 );
                break;
            case "METALLIC":
                this.colorLabel2 = new Color( 191, 191, 191, 255 );
                break;
            case "GREY":
                this.colorLabel2 = new Color( 128, 128, 128, 255 );
                break;
            case "SILVER":
                this.colorLabel2 = new Color( 192, 192, 192, 255 );
                break;
            case "LIME":
                this.colorLabel2 = new Color( 191, 255, 0, 255 );
                break;
            case "FUCHSIA":
                this.colorLabel2 = new Color( 255, 0, 255, 255 );
                break;
            case "WATER":
                this.colorLabel2 = new Color( 28, 163, 236, 255 );
                break;
            case "TRANSPARENT":
                this.colorLabel2 = new Color( 255, 255, 255, 255 );
                break;
            default:
                this.colorLabel2 = Color.black;
                break;
        }
    }//end of setColor Label2
    
    private void setLabel2(String label2){
       this.label2 = label2;
    }

    private void setBits(int bits){
        this.bits = bits;
    }

    private void setLabel2SizeText(int label2SizeText){
       this.label2SizeText = label2SizeText;
    }

    private void setLabel2PosX(int label2PosX){
       this.label2PosX = label2PosX;
    }

    private void setLabel2PosY(int label2PosY){
       this.label2PosY = label2PosY;
    }

    /***Get Binary image**/
    public byte[] getQueryImage() throws IOException{
        byte[] arrayDeBytes;
        // Writes QueryImage.gif into the process working directory as a side effect, overwriting
        // any earlier copy, then encodes the image a second time into memory for the return value.
        File saida = new File("QueryImage.gif");
        ImageIO.write(imageResized, "gif", saida);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // ImageIO.write returns false rather than throwing when it finds no writer for the image,
        // and the returned array is then empty.
        ImageIO.write(imageResized, "gif", stream);
        stream.flush();
        arrayDeBytes = stream.toByteArray();
        stream.close();
        return arrayDeBytes;
    }

    /***Get Image File**/
    public void getFileQueryImage() throws IOException{

        File saida = new File("QueryImage.bmp");
        // Stores the image, encoded by the GIF writer, under the name QueryImage.bmp in the
        // working directory; the bytes encoded into the stream are not handed back to the caller.
        ImageIO.write(imageResized, "gif", saida);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageIO.write(imageResized, "gif", stream);
        stream.flush();
        stream.close();
    }

    /***Get Binary image**/
    public byte[] getQueryImageStandard() throws IOException{
        byte[] arrayDeBytes;
        // Differs from getQueryImage only in the file name QueryImageStandard.gif, so the two
        // methods never overwrite each other's file.
        File saida = new File("QueryImageStandard.gif");
        ImageIO.write(imageResized, "gif", saida);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageIO.write(imageResized, "gif", stream);
        stream.flush();
        arrayDeBytes = stream.toByteArray();
        stream.close();
        return arrayDeBytes;
    }

    /***Get Binary image**/
    public byte[] getQueryImageJpgStandard() throws IOException{
        byte[] arrayDeBytes;
        File saida = new File("QueryImageStandard.jpg");
        // The JPEG writer takes no alpha channel, so an opaque copy on white is encoded, once to
        // QueryImageStandard.jpg and once into the returned array.
        BufferedImage opaque = new BufferedImage(imageResized.getWidth(), imageResized.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = opaque.createGraphics();
        g2d.drawImage(imageResized, 0, 0, Color.WHITE, null);
        g2d.dispose();
        ImageIO.write(opaque, "JPEG", saida);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ImageIO.write(opaque, "JPEG", stream);
        stream.flush();
        arrayDeBytes = stream.toByteArray();
        stream.close();
        return arrayDeBytes;
    }


    /***Show image generated**/
    public void showQueryImage(){
        // Opens a modal dialog with no parent and blocks the calling thread until it is closed; in
        // a headless JVM JOptionPane throws HeadlessException.
        ImageIcon image = new ImageIcon(imageResized);
        JOptionPane.showMessageDialog(null, null, "Imagem gerada - TC Server", JOptionPane.INFORMATION_MESSAGE, image);   
    }
 
    /***Resize image**/
    private static BufferedImage resize(BufferedImage img, int height, int width, int bits) { 
        // Scales to width by height with the smooth filter; the method's own parameter order
        // (height, width) is the reverse of the order getScaledInstance and the BufferedImage
        // constructor take.
        Image tmp = img.getScaledInstance(width, height, Image.SCALE_SMOOTH); 
        // bits is used as the BufferedImage type constant, so an unknown value makes this
        // constructor throw IllegalArgumentException; drawing the scaled copy at 0,0 converts it
        // into that pixel format.
        BufferedImage resized = new BufferedImage(width, height, bits); 
        Graphics2D g2d = resized.createGraphics(); 
        g2d.drawImage(tmp, 0, 0, null); 
        g2d.dispose(); 
        return resized; 
    }
    
    /***Wraps description and prices into up to four lines and draws them centered**/
    private void drawString(Graphics g, Font font, int width, int height) {
        // Widths are measured with the context's current font, which the second constructor has
        // set to the same font passed in here.
        FontMetrics fm = g.getFontMetrics();
        final List<String> words = new ArrayList<>();
        // getMinX of a BufferedImage is 0, so a line may keep growing while its pixel width stays
        // below width.
        final int x = imageResized.getMinX();
        int curX = 0;

        // Description words come first; because the constructor already replaced null and blank
        // descriptions, the description branch is the one normally taken.
        String[] description = (this.description != "" && this.description != null) ?
                this.description.split(" ") :
                J18N.tr("Description not found").split(" ");

        // A null price1 becomes " ".split(" "), which is an empty array because split drops
        // trailing empty strings, so it adds no words.
        String[] price1 = (this.price1 != "" && this.price1 != null) ? this.price1.split(" ") : " ".split(" ");
        String[] price2 = this.price2.split(" ");

        // The "||" marker separates description words from price words; a description word that is
        // exactly "||" is treated as the separator as well.
        words.addAll(Arrays.asList(description));
        words.addAll(Arrays.asList(new String[]{"||"}));
        words.addAll(Arrays.asList(price1));
        words.addAll(Arrays.asList(price2));

        // Four output slots; the " " placeholder marks a slot no text reached, and
        // setStringAtCenterDisplay skips it.
        String[] line = new String[] {
                " ",
                " ",
                " ",
                " "
        };

        String textLine = "";
        // slot is the one being filled (0 to 3) and curX the pixel width already used in it;
        // isPrice turns true once the marker has been passed.
        int slot = 0;
        boolean isPrice = false;
        for (String word : words) {
            int wordWidth = fm.stringWidth(word + " ");
            if (word.equals("||")) {
                // The marker commits the current description line and moves prices to the next
                // slot, unless the description already reached slot 3; prices then write into slot
                // 3 and replace the description text there. Example: a description that fits in
                // slot 0 leaves slot at 1, so prices go to slot 1.
                if (slot < 3 && !isPrice) {
                    line[slot] = textLine;
                    slot += 1;
                }
                isPrice = true;
                textLine = "";
                curX = 0;
            } else {
                // A word is appended while the line stays narrower than width, e.g. with width 240
                // and curX 200 a 50-pixel word gives 250 and wraps. In slot 3 description words
                // are appended regardless of width.
                if (curX + wordWidth < x + width || (slot >= 3 && !isPrice)) {
                    if (slot == 3) {
                        textLine += word + " ";
                        line[slot] = textLine;
                        curX += wordWidth;
                    } else {
                        textLine += word + " ";
                        line[slot] = textLine;
                        curX += wordWidth;
                    }
                } else {
                    // On overflow the line so far is committed and the word starts the next line,
                    // which is written out when another word is appended or the marker arrives.
                    // Prices never wrap: an overflowing price word stops the loop, dropping it and
                    // every later word.
                    curX = wordWidth;
                    line[slot] = textLine;
                    textLine = word + " ";
                    if (slot >= 3 || isPrice) {
                        break;
                    }
                    slot += 1;
                }
            }
        }
        // slot ends between 1 and 3 because the marker advances it whenever it is below 3, so the
        // spacing divisor is never zero; up to slot + 1 slots can hold text, since the price line
        // sits in that slot.
        setStringAtCenterDisplay(g, height, width, line, font, slot);
    }

    private void setStringAtCenterDisplay(Graphics image, int heightDisplay, int widthDisplay, String[] text, Font font, int lines) {
        // Uses the field g rather than the image parameter; the only caller passes that same
        // object, so both refer to the still-open context.
        FontRenderContext context = ((Graphics2D) g).getFontRenderContext();
        // The layout is built from the whole description, not from any one line, so every line
        // gets the same spacing derived from it; the constructor's fallback keeps this string
        // non-empty.
        TextLayout txt = new TextLayout(description, font, context);
        Rectangle2D bounds = txt.getBounds();
        int lineNumber = 1;

        for (int i = 0; i < text.length; i++) {
            // Centered horizontally; text wider than the display gets a negative x and is clipped
            // on both sides.
            int xString = ((widthDisplay - image.getFontMetrics(font).stringWidth(text[i])) / 2);
            int yString = heightDisplay / (lines * 3) + (int) (bounds.getHeight() / (lines * 3));
            yString = (int) (yString + (txt.getAscent() - txt.getDescent()));
            // Placeholder slots still hold the very " " literal they were filled with, so the
            // reference test skips them; lineNumber advances only for drawn lines, so skipped slots
            // leave no gaps.
            if (!text[i].isEmpty() && text[i] != " ") {
                g.drawString(text[i], xString, yString * lineNumber);
                lineNumber++;
            }
        }
    }// End of method setStringAtCenterDisplay
}
