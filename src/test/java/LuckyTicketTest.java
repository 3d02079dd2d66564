import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Each job of the midlet, started by MicroEmulator with no window as a phone starts it.
 */
public class LuckyTicketTest {

	private static final String PROMPT = "билета:";

	LuckyTicket midlet;
	TicketCanvas ticket;

	@Before
	public void start() throws Exception {
		// The system class loader keeps LuckyTicket the class this test sees
		Headless.main(new String[] {"--appclassloader", "system", "LuckyTicket"});
		ticket = (TicketCanvas) waitForCurrent(TicketCanvas.class);
		midlet = LuckyTicket.getInstance();
	}

	@Test
	public void startShowsTicketScreenAskingForNumber() throws Exception {
		Vector commands = display().getCurrentUI().getCommandsUI();
		assertEquals(2, commands.size());
		assertEquals("Выход", ((CommandUI) commands.elementAt(0)).getCommand().getLabel());
		assertEquals("О", ((CommandUI) commands.elementAt(1)).getCommand().getLabel());
		assertEquals(PROMPT, type(""));
		assertEquals(0, ticket.cursor);
	}

	@Test
	public void fullNumberGivesVerdict() throws Exception {
		assertEquals("Счастливый!", type("1234209"));
		assertEquals("123420", new String(ticket.digits));
		assertEquals(6, ticket.cursor);
		press(Canvas.KEY_POUND);
		assertEquals("Несчастливый...", type("123421"));
	}

	@Test
	public void editingKeysMoveAndBlankCells() throws Exception {
		type("123420");
		press(Canvas.KEY_STAR);
		assertEquals("12342 ", new String(ticket.digits));
		assertEquals(5, ticket.cursor);
		assertEquals(PROMPT, type(""));

		press(ticket.getKeyCode(Canvas.LEFT));
		press(ticket.getKeyCode(Canvas.FIRE));
		assertEquals("1234  ", new String(ticket.digits));
		assertEquals(4, ticket.cursor);

		press(ticket.getKeyCode(Canvas.UP));
		press(ticket.getKeyCode(Canvas.LEFT));
		assertEquals(0, ticket.cursor);
		press(ticket.getKeyCode(Canvas.DOWN));
		assertEquals(5, ticket.cursor);
		press(ticket.getKeyCode(Canvas.RIGHT));
		assertEquals(5, ticket.cursor);

		press(Canvas.KEY_POUND);
		assertEquals("      ", new String(ticket.digits));
		assertEquals(0, ticket.cursor);
	}

	@Test
	public void aboutScrollsWithinBoundsAndBackKeepsDigits() throws Exception {
		type("123");
		fire("О");
		AboutCanvas about = (AboutCanvas) waitForCurrent(AboutCanvas.class);
		onHost(() -> {
			about.paint(screen(about).getGraphics());
			return null;
		});
		for (int i = 0; i < 30; i++) {
			press(about.getKeyCode(Canvas.DOWN));
		}
		int bottom = about.scroll;
		// The last of the five text lines is on screen, and one line less scroll would hide it
		assertTrue(about.textY + (5 + bottom) * about.lineHeight <= about.height);
		assertTrue(about.textY + (6 + bottom) * about.lineHeight > about.height);
		for (int i = 0; i < 30; i++) {
			press(Canvas.KEY_NUM2);
		}
		assertEquals(0, about.scroll);

		fire("Назад");
		assertSame(ticket, waitForCurrent(TicketCanvas.class));
		assertEquals("123   ", new String(ticket.digits));
	}

	@Test
	public void exitDestroysMidletAndReturnsPhoneToHost() throws Exception {
		fire("Выход");
		long end = System.currentTimeMillis() + 10000;
		while (MIDletBridge.getCurrentMIDlet() == midlet && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertNull(LuckyTicket.getInstance());
	}

	/**
	 * Types the keys of digits on the ticket canvas, paints it and returns its title message.
	 */
	String type(String keys) throws Exception {
		for (int i = 0; i < keys.length(); i++) {
			press(keys.charAt(i));
		}
		return onHost(() -> {
			ticket.paint(screen(ticket).getGraphics());
			return ticket.message;
		});
	}

	/**
	 * Presses and releases a key as the keypad does, and waits for the host to handle it.
	 */
	static void press(int keyCode) throws Exception {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		onHost(() -> null);
	}

	static Image screen(Canvas canvas) {
		return Image.createImage(canvas.getWidth(), canvas.getHeight());
	}

	/**
	 * Runs work on the host's event thread, where it also paints and handles keys, and waits for it.
	 */
	static <T> T onHost(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<T>(work);
		Display.getDisplay(LuckyTicket.getInstance()).callSerially(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/**
	 * Fires the soft key command with the label on the current screen.
	 */
	static void fire(String label) {
		Displayable current = display().getCurrent();
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				display().commandAction(command, current);
				return;
			}
		}
		throw new AssertionError("no command " + label);
	}

	/**
	 * Waits for the host to make a screen of the type current.
	 */
	static Displayable waitForCurrent(Class<?> type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!type.isInstance(display().getCurrent()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(type.isInstance(display().getCurrent()));
		return display().getCurrent();
	}
}
