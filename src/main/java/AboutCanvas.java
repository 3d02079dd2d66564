/*
 * Shows a scrollable about screen: a picture centred on the first screen and five text lines that
 * start at least one screen lower, brought into view line by line with direction or number keys.
 * paint measures the layout on its first call and draws everything shifted by scroll. handleKey
 * moves scroll within the same bounds that decide the arrow marks. The back command returns to the
 * midlet's main canvas.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * "About" canvas.
 *
 * Displays midlet name, version, author and contact information
 */
public class AboutCanvas extends Canvas implements CommandListener {

	private Command backCommand = new Command("Назад", Command.BACK, 1);
	private LuckyTicket midlet;
	private Display display;
	private Font font;
	/**
	 * Lines scrolled; starts at 0 and only moves to negative values, each step moving the content
	 * up one line.
	 */
	int scroll = 0;
	int width;
	int height;
	int lineHeight;
	boolean firstPaint = true;
	int textY;

  /**
   * Constructor
   */
  public AboutCanvas() {
    midlet = LuckyTicket.getInstance();
    display = Display.getDisplay(midlet);
    addCommand(backCommand);
    setCommandListener(this);
    display.setCurrent(this);
  }

  /**
   * Paint canvas
   */
  public void paint(Graphics g) {
  	if (firstPaint) {
  		firstPaint = false;
  		width = g.getClipWidth();
  		height = g.getClipHeight();
  		// Example: height 80 gives 96 and height 130 gives 130, so the text always starts out of
  		// view.
  		textY = (height < 96) ? 96 : height;
  	}
  	
    int oldColor = g.getColor();
    
    // Fill background with white
    g.setColor(0xFF, 0xFF, 0xFF);
    g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());

    // Restore initial color
    g.setColor(oldColor);

    // Use small font
    font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    g.setFont(font);
    // Example: textY 130 with lineHeight 12 is raised to 132 by the loop below.
    lineHeight = font.getHeight();

    // Align text start to a whole number of lines
    while (textY % lineHeight != 0) {
    	textY++;
    }

    g.translate(0, scroll * lineHeight + 1);
    try {
      Image img = Image.createImage("/author.png");
    	g.drawImage(img, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
    } catch (IOException ex) {
    }
    g.drawString("Lucky Ticket v1.0", 6, textY, Graphics.TOP | Graphics.LEFT);
    g.drawString("Copyright \u00a9 2004", 6, textY + lineHeight, Graphics.TOP | Graphics.LEFT);
    g.drawString ("by SampleDev", 6, textY + lineHeight * 2, Graphics.TOP | Graphics.LEFT);
    g.drawString("web@sampledev.example", 6, textY + lineHeight * 3, Graphics.TOP | Graphics.LEFT);
    g.drawString("http://sampledev.example", 6, textY + lineHeight * 4, Graphics.TOP | Graphics.LEFT);
    
    // "can scroll up" arrow
    if (scroll * lineHeight + lineHeight <= 0) {
        // Drawn once scroll is -1 or less; adding |scroll*lineHeight| cancels the translation,
        // which pins this small triangle near the top right corner.
        g.drawLine(width - 6, Math.abs(scroll * lineHeight) + 4, width - 12, Math.abs(scroll * lineHeight) + 4);
        g.drawLine(width - 7, Math.abs(scroll * lineHeight) + 3, width - 11, Math.abs(scroll * lineHeight) + 3);
        g.drawLine(width - 8, Math.abs(scroll * lineHeight) + 2, width - 10, Math.abs(scroll * lineHeight) + 2);
        g.drawLine(width - 9, Math.abs(scroll * lineHeight) + 1, width - 9, Math.abs(scroll * lineHeight) + 1);
    }
    
    // "can scroll down" arrow
    if (scroll * lineHeight > (lineHeight * 5 + textY - height) * - 1) {
        // Drawn while the text bottom, textY plus five lines, is still below the screen. Example:
        // height 130, lineHeight 12 and textY 132 give a limit of -62, so it shows for scroll 0 to
        // -5 and not at -6.
        g.drawLine(width - 9, Math.abs(scroll * lineHeight) + height - 3, width - 9, Math.abs(scroll * lineHeight) + height - 3);
    	g.drawLine(width - 8, Math.abs(scroll * lineHeight) + height - 4, width - 10, Math.abs(scroll * lineHeight) + height - 4);
    	g.drawLine(width - 7, Math.abs(scroll * lineHeight) + height - 5, width - 11, Math.abs(scroll * lineHeight) + height - 5);
    	g.drawLine(width - 6, Math.abs(scroll * lineHeight) + height - 6, width - 12, Math.abs(scroll * lineHeight) + height - 6);
    }
  }

  
  /**
   * Uses the same two bounds as the arrows, so scroll stays between 0 and the last position, then
   * repaints even if nothing changed.
   */
  void handleKey(int key) {
	  if (getGameAction(key) == Canvas.UP || getGameAction(key) == Canvas.LEFT || key == Canvas.KEY_NUM2 || key == Canvas.KEY_NUM4) {
	      // scroll up
	      if (scroll * lineHeight + lineHeight <= 0) {
			  scroll++;
	      }
	  } else if ((getGameAction(key) == Canvas.DOWN || getGameAction(key) == Canvas.RIGHT || key == Canvas.KEY_NUM8 || key == Canvas.KEY_NUM6)
			  && scroll * lineHeight > (lineHeight * 5 + textY - height) * - 1) {
		  // scroll down
		  scroll--;
	  }
	  
	  this.repaint();
  }
  
  public void keyReleased(int key) {
	  handleKey(key);
  }
  
  public void keyRepeated(int key) {
	  handleKey(key);
  }
  
  
  /**
   * Handle commands
   */
  public void commandAction(Command c, Displayable d) {
    // This canvas is not kept; the main screen's About command builds a new one, so scroll
    // restarts at 0.
    if(c == backCommand) {
      midlet.showCanvas();
    }
  }
}
