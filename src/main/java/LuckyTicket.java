import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Main class of the "Lucky Ticket" midlet
 */
public class LuckyTicket extends MIDlet implements CommandListener {
  
  /**
   * Reference to self for static method getInstance()
   */
  private static LuckyTicket instance = null;

  /**
   * Current display
   */
  private Display display;

  /**
   * Current canvas
   */
  private Canvas canvas;

  /**
   * Exit command
   */
  private Command exitCommand;

  /**
   * About command
   */
  private Command aboutCommand;
  

  /**
   * Constructor.
   * Initializes vars and saves reference to self for getInstance() method 
   */
  public LuckyTicket() {
    // Display is fetched once here and reused by startApp and commandAction.
    display = Display.getDisplay(this);
    // Both canvases look the midlet up through getInstance(), so this must be set before either
    // canvas is built.
    instance = this;
  }

  /**
   * Static method to get parent midlet
   */
  public static LuckyTicket getInstance() {
    return instance;
  }

  /**
   * Start the MIDlet
   */
  public void startApp() {
    // On resume after pauseApp the ticket and the screen shown are kept
    if(canvas != null) {
      return;
    }

    // Startup canvas
    canvas = new TicketCanvas();
    display.setCurrent(canvas);
    
    // Set commands
    canvas.setCommandListener(this);
    exitCommand = new Command("Выход", Command.EXIT, 1);
    canvas.addCommand(exitCommand);
    aboutCommand = new Command("\u041e", Command.HELP, 1);
    canvas.addCommand(aboutCommand);

    // The canvas is made current again here, after its commands are attached.
    display.setCurrent(canvas);
  }

  /**
   * Show canvas on screen
   */
  public void showCanvas() {
    // The same TicketCanvas is reused, so the entered digits survive a visit to the About screen.
    Display.getDisplay(this).setCurrent(canvas);
  }

  /**
   * Pause the MIDlet
   */
  public void pauseApp() {
  }

  /**
   * Destroy the MIDlet and dereference created objects
   */
  public void destroyApp(boolean unconditional) {
    // getInstance() returns null from here on, so no canvas may be created after destroy.
    instance = null;
    canvas = null;
  }

  /**
   * Exit from MIDlet
   */
  void exit() {
    destroyApp(true);
    // destroyApp is called first because notifyDestroyed does not make the platform call it.
    super.notifyDestroyed();
  }

  /**
   * Command listener for the main canvas
   */
  public void commandAction(Command command, Displayable displayable) {
    if(command == exitCommand) {
      exit();
    }
    else if(command == aboutCommand) {
      // AboutCanvas also makes itself current in its constructor.
      display.setCurrent(new AboutCanvas());
    }
  }
}
