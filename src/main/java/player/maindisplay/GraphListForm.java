package player.maindisplay;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import player.ImageManager;
import player.KeyManager;
import player.PlayManager;
import player.ResourceManager;

/**
 * 
 * A Graphic List screen with simple caption at top and scroll bar on right side.
 */

public class GraphListForm extends Canvas{
  private String[] items = null;

  private Font captionFont = ResourceManager.captionFont;
  private Font itemFont = ResourceManager.itemFont;

  private int  captionH = captionFont.getHeight() + 2;
  /**
   * These are static and shared by every list. Each init overwrites them with that canvas' size,
   * so 132x176 applies only before the first init. graphH excludes up_offset.
   */
  protected  static  int graphW = 132; //Screen width, main reference width for drawings
  protected static  int graphH = 176; //Screen height
  protected Image captionImg = null; //Caption image
  protected Image bodyImg = null; //Whole body image
  protected int itemH = itemFont.getHeight() + 1;//Item Height
  protected int itemsY = captionH;//Y coord of items area.
  /**
   * Only a first guess; makeBody replaces it with the real row count for the frame.
   */
  protected int itemsPerScreen = (graphH - captionH)/(itemH + 2); //maximum item count that can be shown at once
  protected int itemIndex = 0; //Current item index
  protected Image selectBarImage = null; //The selection bar with transparency
  protected int [] alpha_data = null;//Required to make selection bar image with transparency and color
  protected int start_idx = 0; //Starting item index in screen
  protected Image in_screen_image = null; //snapshot of shown items
  private String title = null;
  /**
   * Space reserved under the caption for the control bar. init recomputes it as three rows of the
   * item font plus 2 pixels each; for example, a 12 px font gives (12+2)*3 = 42.
   */
  private int up_offset = 11;//start drawing offset
  private boolean has_scroll_bar = false;
  private int scrollBarH = 0;

  public GraphListForm(String title) {
    this.title = title;
    init();
  }

  public GraphListForm(String title, String[] items) {
    this.title = title;
    this.items = items;
    init();
  }

  public String[] getItems() {
    return items;
  }


  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setItems(String[] items) {
    this.items = items;
    itemIndex = 0;
    start_idx = 0;
    has_scroll_bar = false;
    in_screen_image = Image.createImage(bodyImg.getWidth() - 20, itemH * itemsPerScreen);
    initScrollBar();
    update_in_screen();
  }

  public int getUp_offset() {
    return up_offset;
  }

  public static int getGraphW() {
    return graphW;
  }

  public static int getGraphH() {
    return graphH;
  }


  private void init(){
    setFullScreenMode(true);
    // Must run before makeCaption and makeBody, which size their images from captionH.
    if (captionH < ImageManager.captionImage.getHeight()) captionH = ImageManager.captionImage.getHeight();

    up_offset = (ResourceManager.itemFont.getHeight() + 2)*3;
    graphW = getWidth();
    // graphW and graphH must be set before makeCaption and makeBody, which build their images from
    // them.
    graphH = getHeight() - up_offset;
    makeCaption();
    makeBody();
    selectBarImage = Image.createImage(graphW - 20 + 4, itemH);
    Graphics g = selectBarImage.getGraphics();
    g.setClip(0, 0, selectBarImage.getWidth(), selectBarImage.getHeight());
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0, 0, selectBarImage.getWidth(), selectBarImage.getHeight());
    g.setColor(ResourceManager.SELECTED_ITEM_COLOR);
    g.fillRoundRect(0, 0, selectBarImage.getWidth(), selectBarImage.getHeight(), 5, 5);
    alpha_data = new int[selectBarImage.getWidth()*selectBarImage.getHeight()];
    //getRGB(intArray, intArrayOffset, scanLenght, x, y, width, height)
    selectBarImage.getRGB(alpha_data, 0, selectBarImage.getWidth(), 0, 0,
        selectBarImage.getWidth(), selectBarImage.getHeight());


    int halfHeight = selectBarImage.getHeight()/2;
    // The item height must be at least 2, or halfHeight is 0 and this divides by zero. Example:
    // itemH 13 gives halfHeight 6 and inc_int 112/6 = 18.
    int inc_int = (255 - 143)/halfHeight;
    inc_int *= 0x1000000; //equals to hex 01 00 00 00 This is added to value to increase transparency once.
    int startTra = 0xff000000 - inc_int*halfHeight;
    halfHeight *= selectBarImage.getWidth();
    for (int i= 0; i< halfHeight; i++){
      alpha_data[i] = (alpha_data[i] | startTra);
      if (i % selectBarImage.getWidth() == 0){
        startTra += inc_int;
      }
    }
    for (int i= halfHeight; i< alpha_data.length; i++){
      alpha_data[i] = (alpha_data[i] | startTra);
      if (i % selectBarImage.getWidth() == 0){
        startTra -= inc_int;
      }
    }
    start_idx = 0;
    has_scroll_bar = false;
    // The list area is 10 px in from each side of the frame and exactly itemsPerScreen rows high.
    in_screen_image = Image.createImage(bodyImg.getWidth() - 20, itemH * itemsPerScreen);
    if (items != null){
      initScrollBar();
      update_in_screen();
    }
  }

  protected void initScrollBar(){
    // A scroll bar appears only when the items exceed one screen; the list area is then narrowed
    // by 5 px to make room. Example: 20 items, 8 per screen and a 104 px area give ratio 0.4 and a
    // 41 px thumb. items must be non-null.
    if (itemsPerScreen < items.length){
      in_screen_image = Image.createImage(bodyImg.getWidth() - 20 - 5, itemH * itemsPerScreen);
      has_scroll_bar = true;
      double ratio = 1.0 - ((double)(items.length - itemsPerScreen)/items.length);
      ratio = in_screen_image.getHeight() * ratio;
      scrollBarH = (int) ratio;
      if (scrollBarH < 1) scrollBarH = 1;
    }
  }

  protected void makeCaption(){
    // Three-slice stretch: the first 10 px of the image on the left, the last 10 px on the right,
    // and source column 10 repeated across the middle. Each middle draw shifts the image left by
    // one while the clip moves right by one. The image must be at least 11 px wide.
    captionImg = Image.createImage(graphW, captionH);
    Graphics g = captionImg.getGraphics();
    //First fill whole area with background color
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0, 0, graphW, captionH);
    //Now draw the left edge of the top
    g.setClip(0, 0, 10, captionH);
    g.drawImage(ImageManager.captionImage, 0, 0, Graphics.LEFT|Graphics.TOP);
    //Now draw the middle of the top
    for (int i=0; i< graphW - 20; i++){
      g.setClip(10+i,0, 1, captionH);
      g.drawImage(ImageManager.captionImage, i, 0, Graphics.LEFT|Graphics.TOP);
    }
    //Finally draw the right of the top
    g.setClip(graphW - 10, 0, 10, captionH);
    g.drawImage(ImageManager.captionImage, graphW -ImageManager.captionImage.getWidth(), 0, Graphics.LEFT|Graphics.TOP);
  }

  /**
   * Besides drawing the frame, this sets itemsY and itemsPerScreen, so it must run before
   * in_screen_image is created in init.
   */
  protected void makeBody(){
    //This is done once while creating the form
    bodyImg = Image.createImage(graphW, graphH-captionH);
    Graphics g = bodyImg.getGraphics();
    //First fill whole area with background color
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0, 0, bodyImg.getWidth(), bodyImg.getHeight());
    //Now draw the left edge of the top
    int edgeH = ImageManager.listTop.getHeight();
    g.setClip(0, 0, 10, edgeH);
    g.drawImage(ImageManager.listTop, 0, 0, Graphics.LEFT|Graphics.TOP);
    //Now draw the middle of the top
    for (int i=0; i< graphW - 20; i++){
      g.setClip(10+i,0, 1, edgeH);
      g.drawImage(ImageManager.listTop, i, 0, Graphics.LEFT|Graphics.TOP);
    }
    //Finally draw the right of the top
    g.setClip(bodyImg.getWidth()-10, 0, 10, edgeH);
    g.drawImage(ImageManager.listTop, bodyImg.getWidth() - ImageManager.listTop.getWidth(), 0, Graphics.LEFT|Graphics.TOP);
    //Now to the list item body, we need to calculate number of rows
    int bodyLength = bodyImg.getHeight() - ImageManager.listTop.getHeight() - ImageManager.listDown.getHeight();
    //Set where the items will be drawn
    itemsY = up_offset+captionH+10;
    // Example: a 100 px body length and 13 px rows give 100/13 = 7 rows.
    itemsPerScreen = bodyLength / itemH;
    //To left edge of the body
    g.setClip(0, ImageManager.listTop.getHeight(), 10, bodyLength);
    // Drawing at every pixel row leaves the first row of listBody stretched down each 10 px side,
    // because each later draw covers the rows below it.
    for (int i=0; i< bodyLength; i++){
      g.drawImage(ImageManager.listBody, 0, ImageManager.listTop.getHeight() + i, Graphics.LEFT|Graphics.TOP);
    }
    //To right edge of the body
    g.setClip(bodyImg.getWidth()-10, ImageManager.listTop.getHeight(), 10, bodyLength);
    for (int i=0; i< bodyLength; i++){
      g.drawImage(ImageManager.listBody, bodyImg.getWidth() - ImageManager.listBody.getWidth(), ImageManager.listTop.getHeight() + i, Graphics.LEFT|Graphics.TOP);
    }

    //Now bottom edge of the screen, first left then middle then right
    edgeH = ImageManager.listDown.getHeight();
    g.setClip(0, bodyImg.getHeight() - edgeH, 10, edgeH);
    g.drawImage(ImageManager.listDown, 0, bodyImg.getHeight()-edgeH, Graphics.LEFT|Graphics.TOP);
    //Now draw the middle of the bottom
    for (int i=0; i< graphW - 20; i++){
      g.setClip(10+i, bodyImg.getHeight() - edgeH, 1, edgeH);
      g.drawImage(ImageManager.listDown, i, bodyImg.getHeight()-edgeH, Graphics.LEFT|Graphics.TOP);
    }
    //Finally draw the right of the bottom
    g.setClip(bodyImg.getWidth()-10, bodyImg.getHeight() - edgeH, 10, edgeH);
    g.drawImage(ImageManager.listDown, bodyImg.getWidth() - ImageManager.listDown.getWidth(),
        bodyImg.getHeight()-edgeH, Graphics.LEFT|Graphics.TOP);
  }


  protected void paint(Graphics g) {
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0, 0, graphW, graphH);
    //Draw caption image
    g.drawImage(captionImg, 0, 0, Graphics.LEFT|Graphics.TOP);

    PlayManager.drawControlBar(g, 1, captionH);

    //Draw the List frame
    g.drawImage(bodyImg, 0, up_offset+captionH, Graphics.LEFT|Graphics.TOP);
    //Draw the title
    g.setColor(ResourceManager.TEXT_COLOR);
    if (title != null && title.length() > 0){
      g.setFont(captionFont);
      g.drawString(title, 14, 4, Graphics.LEFT| Graphics.TOP);
    }
    //Draw items
    if (items != null && items.length > 0){
      g.setFont(itemFont);
      //Draw in screen image
      g.drawImage(in_screen_image,
                  10,
                  up_offset+captionH+10,
                  Graphics.LEFT| Graphics.TOP);
      // The box is drawn at the visible row itemIndex - start_idx, so start_idx <= itemIndex <
      // start_idx + itemsPerScreen must hold.
      g.drawRect( 8,
                itemsY + itemH * (itemIndex - start_idx),
                in_screen_image.getWidth() + 4,
                itemH - 1);

    }
    if (has_scroll_bar){
      g.setColor(0xffffff);
      // Example: item 10 of 20 (0..19) with a 104 px area and a 41 px thumb puts the thumb 33 px
      // down; item 19 puts it at the bottom.
      double ratio = ((double)itemIndex/(items.length - 1));
      int scrollY = (int)(ratio*(in_screen_image.getHeight() - scrollBarH));
      int x = 10 + in_screen_image.getWidth() + 7;
      int y = up_offset+captionH+10;
      g.drawLine(x, y, x, y + in_screen_image.getHeight());
      g.fillRect(x - 1, y + scrollY, 3, scrollBarH);
    }
    //Draw button captions
    g.setFont(ResourceManager.captionFont);
    g.setColor(ResourceManager.TEXT_COLOR);
    // "Select" and "Back" are centred in the left and right halves of the width.
    int halfW = graphW / 2;
    g.drawString("Select", halfW/2, up_offset+graphH - ImageManager.listDown.getHeight() + 5, Graphics.HCENTER |
                 Graphics.TOP);
    g.drawString("Back", halfW + halfW / 2, up_offset+graphH - ImageManager.listDown.getHeight() + 5, Graphics.HCENTER |
                 Graphics.TOP);
  }

  private void update_in_screen(){
    Graphics g = in_screen_image.getGraphics();
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0,0, in_screen_image.getWidth(), in_screen_image.getHeight());
    g.setFont(itemFont);
    g.setColor(ResourceManager.TEXT_COLOR);
    // Redraws every visible row from start_idx, after any jump of the window.
    for (int i=0; i< itemsPerScreen && i <= items.length -1; i++){
	      g.drawString(items[i + start_idx], 0, (itemH) * i + 1,
                   Graphics.LEFT| Graphics.TOP);
    }
  }

  private void update_in_screen_up(){
    // A copy is needed because an image cannot be drawn onto itself. The old rows move down by one
    // row, and the new top row is drawn in the gap.
    Image oldImage = Image.createImage(in_screen_image);
    Graphics g = in_screen_image.getGraphics();
    g.drawImage(oldImage, 0, itemH, Graphics.LEFT| Graphics.TOP);
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0,0, in_screen_image.getWidth(), itemH);
    g.setFont(itemFont);
    g.setColor(ResourceManager.TEXT_COLOR);
	  g.drawString(items[start_idx], 0, 1,Graphics.LEFT| Graphics.TOP);
  }

  private void update_in_screen_down(){
    Graphics g = in_screen_image.getGraphics();
    // copyArea shifts the rows up by one row inside the same mutable image, and the freed bottom
    // row is then cleared.
    g.copyArea(0, itemH, in_screen_image.getWidth(),
               in_screen_image.getHeight() - itemH,
               0, 0,
               Graphics.LEFT| Graphics.TOP);
    g.setColor(ResourceManager.BACKGROUND_COLOR);
    g.fillRect(0, in_screen_image.getHeight() - itemH, in_screen_image.getWidth(), itemH);
    g.setFont(itemFont);
    g.setColor(ResourceManager.TEXT_COLOR);
  	g.drawString(items[start_idx + itemsPerScreen - 1], 0, in_screen_image.getHeight() - itemH + 1, Graphics.LEFT| Graphics.TOP);
  }

  public void up(){
      itemIndex --;
      // Moving up from the first item wraps to the last. The window jumps to the end only when the
      // last item is not already visible.
      if (itemIndex < 0){
        itemIndex  = items.length - 1;
        //Scroll to the end if the last item is not visible
        if (itemIndex >= itemsPerScreen){
          start_idx = items.length - itemsPerScreen;
          update_in_screen();
        }
      }else if (itemIndex < start_idx){
        start_idx = itemIndex;
        update_in_screen_up();
      }
      repaint();
  }

  public void down(){
    itemIndex ++;
    // Moving down from the last item wraps to the first, which resets the window and redraws every
    // row. Otherwise the window scrolls by one row only when the cursor leaves the bottom.
    if (itemIndex > items.length - 1){
      itemIndex = 0;
      start_idx = 0;
      update_in_screen();
    }else if (itemIndex > start_idx + itemsPerScreen - 1){
      start_idx ++;
      update_in_screen_down();
    }
    repaint();
  }

  protected void keyPressed(int keyCode) {
    String keyName = getKeyName(keyCode);
    int act = -1;
    // With no key name, act stays -1 and the key is still passed on.
    if ( keyName != null ) {
      act = KeyManager.getAction(keyCode, getGameAction(keyCode), keyName);
    }
    actButtons(keyCode, act);
  }

  /**
   * Uses a bit altered version of game actions:
   * It supports UP and Down Actions
   * @param keyCode
   * @param act
   */
  public void actButtons(int keyCode, int act){
    // Action codes come from KeyManager: UP and DOWN move the cursor, and every other code goes back
    // to KeyManager.
    if(act == KeyManager.UP) {
      up();
    }else if(act == KeyManager.DOWN) {
      down();
    }else KeyManager.proceed(keyCode, act);
  }

  /**
   * Held keys act as repeated presses, so holding up or down keeps scrolling.
   */
  protected void keyRepeated(int keyCode) {
    keyPressed(keyCode);
  }
}
