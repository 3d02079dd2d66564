/*
 * Lets the user type a six-digit ticket number and shows whether it is lucky, meaning the first
 * three digits sum to the same as the last three. keyReleased edits the digits array and the
 * cursor, then repaints. paint lays out the screen once on its first call, then each time redraws
 * the prompt or verdict, a face picture, the digits and an underline at the cursor. A space in
 * digits marks an empty slot.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main canvas
 *
 * Displays ticket number input and informs if ticket is lucky or not lucky.
 */
public class TicketCanvas extends Canvas {

	boolean firstPaint = true;
	int width = getWidth();
	int height = getHeight();
	int savedColor;
	int smallFontHeight;
	int bigFontHeight;
	int digitWidth;
	/**
	 * Slot for the next digit, 0 to 6; at 6 typed digits are ignored and no underline is drawn.
	 */
	int cursor = 0;
	int titleY;
	String message;
	char digits[] = new char[6];
	int digitX[] = new int[6];
    private Image imgNormal;
    private Image imgHappy;
    private Image imgSad;


	public TicketCanvas() {
		LuckyTicket midlet = LuckyTicket.getInstance();
		Display display = Display.getDisplay(midlet);
		display.setCurrent(this);

		// Erase ticket number
		digits[0] = ' ';
		digits[1] = ' ';
		digits[2] = ' ';
		digits[3] = ' ';
		digits[4] = ' ';
		digits[5] = ' ';
	}

	public void paint(Graphics g) {
		// Cache some values on first paint
		if (firstPaint) {
			firstPaint = false;
			smallFontHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight();
			bigFontHeight = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE).getHeight();
			digitWidth = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE).charWidth('6');
			// Vertically centres the title line, a 3-pixel gap and the digit row. Example: height
			// 160 with fonts 15 and 20 high gives 80 - 19 = 61.
			titleY = (height / 2) - ((3 + smallFontHeight + bigFontHeight) / 2);
			savedColor = g.getColor();
			// Six digit-wide columns centred on width/2. Example: width 128 and digitWidth 10 give
			// 34, 44, 54, 64, 74, 84, spanning 34 to 94.
			digitX[0] = (width / 2) - (digitWidth * 3);
			digitX[1] = (width / 2) - (digitWidth * 2);
			digitX[2] = (width / 2) - (digitWidth * 1);
			digitX[3] = (width / 2) - 0;
			digitX[4] = (width / 2) + (digitWidth * 1);
			digitX[5] = (width / 2) + (digitWidth * 2);
			try {
                imgNormal = Image.createImage("/smile1.png");
                imgHappy = Image.createImage("/smile2.png");
                imgSad = Image.createImage("/smile3.png");
		    }
		    catch (IOException ex) { /* silence */ }
		}
		
		// Fill background with white
		g.setColor(0xFF, 0xFF, 0xFF);
		// Fills the cached full size rather than the clip, so each repaint redraws the whole
		// screen.
		g.fillRect(0, 0, width, height);
		g.setColor(savedColor);

		// Use medium font
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));

		// Is the ticket number entered?
		if (digits[0] != ' ' && digits[1] != ' ' && digits[2] != ' ' && digits[3] != ' ' && digits[4] != ' ' && digits[5] != ' ') {
			// Character.digit gives each digit's value. Example: 1,2,3 against 3,2,1 is 6 = 6,
			// lucky; against 4,5,6 it is 6 vs 15, not lucky.
			if (Character.digit(digits[0], 10) + Character.digit(digits[1], 10) + Character.digit(digits[2], 10) == Character.digit(digits[3], 10) + Character.digit(digits[4], 10) + Character.digit(digits[5], 10)) {
				// Lucky ticket
				message = "Счастливый!";
    			g.drawImage(imgHappy, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				// Not a lucky ticket
				message = "Несчастливый...";
    			g.drawImage(imgSad, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
			}
		} else {
			// Ask to enter the ticket number
			message = "билета:";
			g.drawImage(imgNormal, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
			// The prompt takes two lines: this one sits one medium-font line above the title
			// position, where message is drawn.
			g.drawString("Введите номер", width / 2, titleY - smallFontHeight, Graphics.TOP | Graphics.HCENTER);
		}
		
		// Draw title message
		g.drawString(message, width / 2, titleY, Graphics.TOP | Graphics.HCENTER);

		// Use big font
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));

		// Draw digits
		g.drawChar(digits[0], digitX[0], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);
		g.drawChar(digits[1], digitX[1], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);
		g.drawChar(digits[2], digitX[2], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);
		g.drawChar(digits[3], digitX[3], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);
		g.drawChar(digits[4], digitX[4], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);
		g.drawChar(digits[5], digitX[5], titleY + smallFontHeight + 3, Graphics.TOP | Graphics.LEFT);

		// Draw cursor
		if (cursor < 6) {
			// Underline just below the digit row, one digit wide at the cursor column.
			g.drawLine(digitX[cursor], titleY + smallFontHeight + bigFontHeight + 2, digitX[cursor] + digitWidth, titleY + smallFontHeight + bigFontHeight + 2);
		}

	}

	/**
	 * Handle key strokes.
	 */
	public void keyReleased(int keyCode) {
		// Each digit key writes at the cursor and advances it; after the sixth digit, further
		// digits are ignored until the cursor moves back.
		if (keyCode == Canvas.KEY_NUM1) {
			if (cursor < 6) {
				digits[cursor] = '1';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM2) {
			if (cursor < 6) {
				digits[cursor] = '2';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM3) {
			if (cursor < 6) {
				digits[cursor] = '3';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM4) {
			if (cursor < 6) {
				digits[cursor] = '4';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM5) {
			if (cursor < 6) {
				digits[cursor] = '5';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM6) {
			if (cursor < 6) {
				digits[cursor] = '6';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM7) {
			if (cursor < 6) {
				digits[cursor] = '7';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM8) {
			if (cursor < 6) {
				digits[cursor] = '8';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM9) {
			if (cursor < 6) {
				digits[cursor] = '9';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_NUM0) {
			if (cursor < 6) {
				digits[cursor] = '0';
				cursor++;
			}
		} else if (keyCode == Canvas.KEY_STAR) {
			if (cursor > 0) {
				// Backspace: after typing 1,2,3 the cursor returns to slot 2 and the 3 is cleared.
				cursor--;
				digits[cursor] = ' ';
			}
		} else if (keyCode == Canvas.KEY_POUND) {
			digits[0] = ' ';
			digits[1] = ' ';
			digits[2] = ' ';
			digits[3] = ' ';
			digits[4] = ' ';
			digits[5] = ' ';
			cursor = 0;
		} else if (keyCode == getKeyCode(Canvas.UP)) {
			// Game keys are matched through getKeyCode only after all number keys, so if a game
			// key shares a code with a number key, digit entry wins.
			cursor = 0;
		} else if (keyCode == getKeyCode(Canvas.DOWN)) {
			cursor = 5;
		} else if (keyCode == getKeyCode(Canvas.LEFT)) {
			if (cursor > 0) {
				cursor--;
			}
		} else if (keyCode == getKeyCode(Canvas.RIGHT)) {
			// Right stops at slot 5, so position 6 is reached only by typing the sixth digit.
			if (cursor < 5) {
				cursor++;
			}
		} else if (keyCode == getKeyCode(Canvas.FIRE)) {
			if (cursor < 6) {
				// Clears the digit under the cursor without moving it; the gap hides the verdict
				// until it is filled.
				digits[cursor] = ' ';
			}
		}

		// Repaint the screen
		this.repaint();
	}

}
