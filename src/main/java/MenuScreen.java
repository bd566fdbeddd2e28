/*
 * Runs the game's menu and other non-gameplay screens on a 240x320 back buffer, driven by an
 * integer state that selects both what render draws and how handleKey reacts. load must run before
 * render or handleKey, because it creates the menu items, fonts, images and selection indexes that
 * both use; unload releases them and closes the shared music player in AppContext. Key presses
 * move between states, call into AppContext.gameCanvas to start, restart or score a game, and
 * return 1 to stay on this screen or 2 when control passes elsewhere. The global scorecard is
 * fetched on a background thread that stores its result in fields drawScores reads.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Manages all non-gameplay screens and their interaction
 */
public final class MenuScreen implements Screen {

	/**
	 * States 0 and 1 double as row indexes into menuLayouts and selectedIndex, so the two menu
	 * states must keep these values.
	 */
	private static final int STATE_MENU = 0;
	private static final int STATE_RESTART = 1;
	private static final int STATE_SCORE = 2;
	private static final int STATE_SCORE_SCREEN = 20;
	private static final int STATE_SUBMIT_SCORE = 21;
	private static final int STATE_COUNTRY_PICK = 22;
	private static final int STATE_HELP = 102;
	private static final int STATE_SCORE_LIST = 104;
	private static final int STATE_GLOBAL_SC = 105;
	private static final int STATE_ABOUT = 106;

	/**
	 * Static, so the Sound ON/OFF text written by runMenuAction outlives unload and is used when
	 * load rebuilds menuItems.
	 */
	private static String[] menuLabels = new String[] { "Start Game", "Instructions", "Sound OFF", "Top Score", "Global Scorecard", "About Brightfin", "Continue", "Main Menu", "Exit"};
	/**
	 * Row 0 is the main menu and row 1 the restart menu; each entry indexes menuLabels and
	 * menuItems, and the value passed to runMenuAction is such an entry.
	 */
	private int[][] menuLayouts = new int[][] {
		{ 0, 1, 2, 3, 4, 5, 8 },
		{ 6, 2, 7, 8 }
	};	// Menu item indexes shown in each menu.

	/**
	 * One item per label, in menuLabels order, rebuilt on every load.
	 */
	private MenuItem[] menuItems;

	private BitmapFont font, numberFont;
	private Image menuBackground, scoreImage;
	private WaterPolo_N240_320 midlet;

	// Menu item selection indexes for each menu's options
	private int[] selectedIndex;

	/**
	 * scrollOffset is shared by the help text (range 0 to 1) and the online score list (range 0 to
	 * 5), and is reset to 0 when either screen is left with FIRE.
	 */
	private int state, scrollOffset;
	private boolean active;
	private String[] messageLines, onlineScores;
	/**
	 * Palette rows for the text font: render uses row 0 for headings and the selected item, in the
	 * same colour as the selection stripe, and row 1 for other text.
	 */
	private static final int[][] colors = { { 0xcefe, 0xcefe }, { 0xffffff, 0xffffff } };

	public MenuScreen(WaterPolo_N240_320 midlet) {
		this.midlet = midlet;
	}
	
	/**
	 * Starts the looping intro music when sound is on, then creates fresh selection indexes, menu
	 * items, images and fonts, and marks the screen active.
	 */
	public final void load() {
		if (GameCanvas.soundOn) {
			// A player closed by unload cannot be restarted, so a new one is loaded in that case
			// as well as when none exists.
			if (AppContext.music == null || AppContext.music.getState() == Player.CLOSED) {
				AppContext.music = MediaLoader.loadSound("/sound/intro.mid");
			}
			
			// Only a prefetched player is started; in any other state the music stays silent and
			// no error is raised.
			if (AppContext.music.getState() == Player.PREFETCHED) {
				// A loop count of -1 repeats the track without end.
				AppContext.music.setLoopCount(-1);
				try {
					AppContext.music.start();
				} catch (MediaException ex) {
					ex.printStackTrace();
				}
			}
		}

		// New zeroed indexes, so each load begins with the first item of every menu selected.
		selectedIndex = new int[4];

		menuItems = new MenuItem[menuLabels.length];
		for (int i = 0; i < menuItems.length; ++i) {
			menuItems[i] = new MenuItem(menuLabels[i]);
		}

		try {
			scoreImage = Image.createImage("/graphics/score.png");
			menuBackground = Image.createImage("/graphics/menu.png");

			// If an image or font fails to load, the exception is printed and the field stays
			// null, so later drawing with it fails.
			font = BitmapFont.load("/text/text_N240_320.fnt", colors);
			numberFont = BitmapFont.load("/text/s_num.fnt", null);
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		active = true;
	}

	/**
	 * Drops the screen's resources and stops and closes the music, so a later load must create a
	 * new player.
	 */
	public final void unload() {
		selectedIndex = null;
		menuItems = null;
		font = numberFont = null;
		menuBackground = scoreImage = null;

		try {
			if (AppContext.music != null) {
				if (AppContext.music.getState() == Player.STARTED) AppContext.music.stop();
				AppContext.music.close();
				AppContext.music = null;
			}
		} catch (MediaException ex) {
			ex.printStackTrace();
		}

		active = false;
	}

	/**
	 * Draws the current state into a newly created 240x320 image on each call; states not listed
	 * in the switch show only the background.
	 */
	public final Image render() {
		int x, y, i, j;
		int offsetTop = 0;

		Image backBuffer = Image.createImage(240, 320);
		Graphics g = backBuffer.getGraphics();

		// Draw menu background
		g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

		x = 120;
		y = 100;

		switch (state) {
			case STATE_MENU:
			case STATE_RESTART:
				// The restart menu is drawn 35 pixels lower than the main menu.
				if (state == STATE_RESTART) {
					offsetTop = 35;
				}

				// Items are 25 pixels apart; for the restart menu, item 2 is drawn at y = 100 + 35
				// + 50 = 185.
				for (i = 0; i < menuLayouts[state].length; ++i) {
					if (i != selectedIndex[state]) {
						font.setPalette(1);
					} else {
						font.setPalette(0);

						// Draw selection stripe
						g.setColor(0xcefe);
						// The stripe sits 14 pixels below the item's top, under its text: y = 199
						// for that same item.
						g.fillRect(30, 100 + offsetTop + (25 * i) + 14, 180, 3);
					}

					menuItems[menuLayouts[state][i]].draw(g, font, x, 100 + offsetTop + (25 * i), Graphics.HCENTER | Graphics.TOP);
				}

				break;
			case STATE_SCORE:
				g.drawImage(scoreImage, x, y, Graphics.HCENTER | Graphics.TOP);
				// The current game score is centred 100 pixels below the top of the score image.
				numberFont.drawText(g, "" + GameCanvas.score, x, y + 100, Graphics.HCENTER | Graphics.VCENTER);
				
				break;
			case STATE_SUBMIT_SCORE:
				font.setPalette(0);
				font.drawText(g, "Submit Score", x, y, Graphics.HCENTER | Graphics.TOP);
				
				font.setPalette(1);
				font.drawText(g, "Submit your score to compete", x, y + 20, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "with gamers all round the", x, y + 38, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "globe. (This feature will", x, y + 56, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "depend on carrier networks ", x, y + 74, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "and handset compatibility.", x, y + 92, Graphics.HCENTER | Graphics.TOP);
				
				font.drawText(g, "Yes(*)", 18, 296, Graphics.TOP | Graphics.LEFT);
				font.drawText(g, "No(#)", 222, 296, Graphics.TOP | Graphics.RIGHT);
				break;
				
			case STATE_COUNTRY_PICK:
				drawCountryPicker(g);
				break;
				
			case STATE_HELP:
				font.setPalette(0);
				font.drawText(g, "Instructions", x, y, Graphics.HCENTER | Graphics.TOP);
				
				font.setPalette(1);
				helpText.draw(g, x, y + 20, Graphics.HCENTER | Graphics.TOP, scrollOffset);
				break;			
			case STATE_SCORE_LIST:
				g.setColor(0xffffff);
				g.fillRect(50, 120, 140, 95);
				
				g.setColor(0);
				g.fillRect(52, 122, 136, 91);
				
				g.setColor(0xffffff);
				font.setPalette(1);
				
				// Five rows 15 pixels apart starting at y = 140, each with a divider 4 pixels
				// above it, inside the white-bordered box drawn just before.
				for (j = 0; j < 5; ++j) {
					font.drawText(g, "" + (j + 1), 67, 140 + (j * 15), Graphics.HCENTER | Graphics.TOP);
					font.drawText(g, "" + WaterPolo_N240_320.topScores[j], 120, 140 + (j * 15), Graphics.HCENTER | Graphics.TOP);
					g.drawLine(54, 136 + (j * 15), 185, 136 + (j * 15));
				}
				
				font.drawText(g, "Score", 120, 127, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "Top 5", 67, 127, Graphics.HCENTER | Graphics.TOP);
				
				font.setPalette(0);
				font.drawText(g, "Top Score", 120, 100, Graphics.HCENTER | Graphics.TOP);
				
				break;
			case STATE_GLOBAL_SC:
				font.setPalette(0);
				font.drawText(g, "Global Scorecard", 120, 100, Graphics.HCENTER | Graphics.TOP);
				
				font.setPalette(1);
				font.drawText(g, "Retrieval of Global", 120, 135, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "Scorecard will depend", 120, 135 + 13, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "carrier networks and", 120, 135 + 26, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "handset compatibility.", 120, 135 + 39, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "Continue(*)", 10, 296, Graphics.TOP | Graphics.LEFT);
				font.drawText(g, "Back(#)", 230, 296, Graphics.TOP | Graphics.RIGHT);
				
				break;
				
			case STATE_SCORE_SCREEN:
				drawScores(g);
				break;
				
			case STATE_ABOUT:
				font.setPalette(0);
				font.drawText(g, "About Brightfin", 120, 100, Graphics.HCENTER | Graphics.TOP);
				
				font.setPalette(1);
				font.drawText(g, "Did you know that Fugu", 120, 100 + 20, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "is a delicacy? Now ", 120, 100 + 33, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "experience the same heart", 120, 100 + 46, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "pounding but yet deliciously", 120, 100 + 59, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "prepared menu of games", 120, 100 + 72, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "@ www.brightfin.example. ", 120, 100 + 85, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "What r u waiting for?", 120, 100 + 98, Graphics.HCENTER | Graphics.TOP);
				font.drawText(g, "Get Hooked!", 120, 100 + 111, Graphics.HCENTER | Graphics.TOP);
				
				break;
		}
		
		return backBuffer;
	}

	/**
	 * Dispatches a key code by state, changing state or running a menu action; returns 1 unless
	 * the action returns another value.
	 */
	public final int handleKey(int keyState) {
		switch (state) {
			case STATE_MENU:
			case STATE_RESTART:
				switch (keyState) {
					case Canvas.UP:
					case Canvas.DOWN:
						// Deselect current menu item
						menuItems[menuLayouts[state][selectedIndex[state]]].setSelected(false, 4);

						// Move selection up or down, wrapping around
						selectedIndex[state] += menuLayouts[state].length;
						// Adding the menu length first keeps the sum non-negative, so UP on item 0
						// of the 7-item main menu gives (0 + 7 - 1) % 7 = 6, the last item.
						selectedIndex[state] += keyState == Canvas.UP ? -1 : 1;
						selectedIndex[state] %= menuLayouts[state].length;

						// Select the new menu item
						menuItems[menuLayouts[state][selectedIndex[state]]].setSelected(true, 4);
						break;
					case Canvas.FIRE:
						// The selected position is mapped through the layout to an item index, so
						// the action does not depend on where the item sits in the menu.
						return runMenuAction(menuLayouts[state][selectedIndex[state]]);
				}
				break;

			case STATE_SCORE:
				switch (keyState) {
					case Canvas.FIRE:
						// FIRE on the final score always leads to the submit prompt.
						state = STATE_SUBMIT_SCORE;
						break;
				}
				break;
				
			case STATE_SUBMIT_SCORE:
				switch (keyState) {
					case Canvas.KEY_POUND:
					// The key code -7 is handled like the pound key: the score is recorded with
					// false, the game is restarted and the main menu returns.
					case -7:
						AppContext.gameCanvas.recordScore(false, GameCanvas.score);
						AppContext.gameCanvas.restart();
						state = STATE_MENU;
						break;
					case Canvas.KEY_STAR:
					// The key code -6 is handled like the star key: the score is recorded with
					// true and the country picker opens.
					case -6:
						AppContext.gameCanvas.recordScore(true, GameCanvas.score);
						state = STATE_COUNTRY_PICK;
						break;
				}
				break;
				
			case STATE_COUNTRY_PICK:
				switch (keyState) {
				case Canvas.UP:
					// UP from the first country wraps to the last entry of the current letter
					// group.
					countryIndex = countryIndex <= 0 ? countryIndex + (countries[countryGroup].length - 1) : countryIndex - 1;
					break;
				case Canvas.DOWN:
					countryIndex = countryIndex >= countries[countryGroup].length - 1 ? 0 : countryIndex + 1;
					break;
				case Canvas.LEFT:
					// LEFT and RIGHT step through the 26 letter groups, wrapping between 0 and 25,
					// and select the first country of the new group.
					countryGroup = countryGroup <= 0 ? countryGroup + 25 : countryGroup - 1;
					countryIndex = 0;
					break;
				case Canvas.RIGHT:
					countryGroup = countryGroup >= 25 ? 0 : countryGroup + 1;
					countryIndex = 0;
					break;
				case Canvas.FIRE:
					// The chosen country is stored in a static field of WaterPolo_N240_320 before
					// the display switches to the game canvas.
					WaterPolo_N240_320.country = countries[countryGroup][countryIndex];
					Display.getDisplay(midlet).setCurrent(AppContext.gameCanvas);
					return 2;
				}
				break;
			
			case STATE_HELP:
				switch (keyState) {
					case Canvas.FIRE:
						state = STATE_MENU;
						scrollOffset = 0;
						break;
					case Canvas.UP:
						if (scrollOffset > 0) {
							scrollOffset--;
						}
						break;
					case Canvas.DOWN:
						// Help text scrolls by at most one step.
						if (scrollOffset < 1) {
							scrollOffset++;
						}
						break;
				}
				break;
			
			case STATE_SCORE_LIST:
				if (keyState == Canvas.FIRE) {
					state = STATE_MENU;
				}
				break;
				
			case STATE_SCORE_SCREEN:
				switch (keyState) {
					case Canvas.UP:
						if (scrollOffset > 0) {
							scrollOffset--;
						}
						break;
					case Canvas.DOWN:
						// Scrolling stops at 5, which shows list entries 5 to 9.
						if (scrollOffset < 5) {
							scrollOffset++;
						}
						break;
					case Canvas.FIRE:
						state = STATE_MENU;
						scrollOffset = 0;
						break;
				}
				break;
				
			case STATE_GLOBAL_SC:
				switch (keyState) {
					case Canvas.KEY_STAR:
					case -6:
						// The waiting text is set before the fetch. loadLines runs in its own thread,
						// so the key press returns at once, and afterward the text switches to the
						// failure message. drawScores shows that message only while onlineScores is null.
						final String[] messageLines = { "Please wait while ", "retrieving online scores..." };
						this.messageLines = messageLines;
						state = STATE_SCORE_SCREEN;
						
						// The request carries the stored player name and email as query
						// parameters.
						final String url = "http://www.brightfin.example/backend/globalhighscore1.asp?game=WaterPolo&name=" + WaterPolo_N240_320.playerName + "&email=" + WaterPolo_N240_320.playerEmail;
						
						new Thread() {
							public void run() {
								String[] lines = MediaLoader.loadLines(url, "~~");

								// The result is published while holding the game canvas's monitor.
								synchronized (AppContext.gameCanvas) {
									onlineScores = lines;
						
									messageLines[0] = "Couldn't retrieve";
									messageLines[1] = "data from the server.";
									MenuScreen.this.messageLines = messageLines;
								}
							}
						}.start();
						
						break;
					
					case Canvas.KEY_POUND:
					case -7:
						state = STATE_MENU;
						break;
				}
				break;
				
			case STATE_ABOUT:
				if (keyState == Canvas.FIRE) {
					state = STATE_MENU;
				}
				break;
		}

		// Every state except a FIRE that runs a menu action or confirms a country ends here.
		return 1;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Execute an action depending on selected menu item.
	 *
	 * @param itemIndex index into the menu labels
	 * @return id of the screen to show next
	 */
	private int runMenuAction(int itemIndex) {
		// Each case is an index into menuLabels, not a position in a menu.
		switch (itemIndex) {
			case 0:
				AppContext.gameCanvas.startGame();
				return 2;
			case 1:
				helpText = null;
				// The help panel is rebuilt with the current font each time Instructions is
				// chosen.
				helpText = TextPanel.create("Use your mobile keypad (4&6) to move Joe around. Press 8 (joystick down) to pick up Burgers, fries and cola and then press 2 (joystick up) to deliver the meal to customers. Don't keep the customers waiting too long, an excessive wait will end the game.", font, 190);
				state = STATE_HELP;
				break;
			case 2:
				// The label names the action the item will perform next, so it reads Sound OFF
				// while sound is on.
				GameCanvas.soundOn = !GameCanvas.soundOn;
				
				if (GameCanvas.soundOn) {
					menuItems[2].setText("Sound OFF");
					menuLabels[2] = "Sound OFF";
		
					// A new player gets the endless loop count here; a player kept from earlier
					// already has it from load.
					if (AppContext.music == null) {
						AppContext.music = MediaLoader.loadSound("/sound/intro.mid");
						AppContext.music.setLoopCount(-1);
					}
		
					if (AppContext.music.getState() == Player.PREFETCHED) {
						try {
							AppContext.music.start();
						} catch (MediaException ex) {
							ex.printStackTrace();
						}
					}
				} else {
					menuItems[2].setText("Sound ON");
					menuLabels[2] = "Sound ON";
		
					if (AppContext.music != null && AppContext.music.getState() == Player.STARTED) {
						try {
							AppContext.music.stop();
						} catch (MediaException ex) {
							ex.printStackTrace();
						}
					}
				}
				
				break;
			case 3:
				state = STATE_SCORE_LIST;
				break;
			case 4:
				state = STATE_GLOBAL_SC;
				break;
			case 5:
				state = STATE_ABOUT;
				break;
			case 6:
				return 2;
			case 7:
				// Main Menu from the restart menu clears the game so that it starts anew and
				// cannot be resumed.
				AppContext.gameCanvas.logic.startNewGame = true;
				AppContext.gameCanvas.logic.resumeAllowed = false;
				AppContext.gameCanvas.logic.reset();
				state = STATE_MENU;
				break;
			case 8:
				try {
					// Asks the MIDlet to shut down unconditionally; a state-change exception is
					// only printed.
					midlet.destroyApp(true);
				} catch (MIDletStateChangeException ex) {
					ex.printStackTrace();
				}
				break;

		}

		return 1;
	}
	
	/**
	 * Draws the fetched score list when it exists, otherwise the current message lines.
	 */
	private void drawScores(Graphics g) {
		font.setPalette(1);
		
		if (onlineScores != null) {
			g.setColor(0xffffff);
			g.fillRect(50, 120, 140, 95);
			
			g.setColor(0);
			g.fillRect(52, 122, 136, 91);
			
			g.setColor(0xffffff);
			
			for (int j = 0; j < 5; ++j) {
				if (scrollOffset + j < onlineScores.length && onlineScores[scrollOffset + j] != null) { 		
					// Reads up to index scrollOffset + 4. At the largest offset of 5, that is
					// index 9; rows past the end of a shorter answer stay blank.
					font.drawText(g, onlineScores[scrollOffset + j], 120, 140 + (j * 15), Graphics.HCENTER | Graphics.TOP);
				}
				
				g.drawLine(54, 136 + (j * 15), 185, 136 + (j *15));
			}
			
			font.drawText(g, "Name", 102, 127, Graphics.HCENTER | Graphics.TOP);
			font.drawText(g, "Score", 155, 127, Graphics.HCENTER | Graphics.TOP);
			font.drawText(g, "No", 67, 127, Graphics.HCENTER | Graphics.TOP);
							
			font.setPalette(0);		
			font.drawText(g, "Global Scorecard", 120, 100, Graphics.HCENTER | Graphics.TOP);
		} else {
			// The message lines share the list's 15-pixel row spacing.
			for (int i = 0; i < messageLines.length; ++i) {
				font.drawText(g, messageLines[i], 120, 140 + (i * 15), Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	/**
	 * The dataType argument is not used; the status stored in AppContext is returned as is.
	 */
	public final int getStatus(int dataType) {
		return AppContext.status;
	}

	/**
	 * Sets the state directly with no checks, so callers choose which screen is shown first.
	 */
	public final void setState(int state) {
		this.state = state;
	}
	
	/**
	 * Letter labels for the 26 country groups, by index.
	 */
	private static final String[] alphabet = new String[] { "a", "b", "c", "d",	"e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o",	"p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
	
	/**
	 * One group per letter, a to z, each ending in "other"; letters with no countries hold only
	 * "other", so every group has at least one entry.
	 */
	private static final String[][] countries = new String[][] {
		{ "Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other" },
		{ "Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other" },
		{ "Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other" },
		{ "Denmark", "other" }, { "Ecuador", "Egypt", "Estonia", "Ethiopia", "other" }, { "Finland", "France", "other" }, { "Germany", "Ghana", "Greece", "other" }, { "Hong Kong", "Hungary", "other" },
		{ "India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other" }, { "Jamaica", "Japan", "Jordan", "other", },
		{ "Kazakhstan", "Kenya", "Kuwait", "other" }, { "Latvia", "Lebanon", "Libya", "Lithuania", "other" },
		{ "Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other" },
		{ "Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other" }, { "Oman", "other" },
		{ "Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other" }, { "Qatar", "other" }, { "Romania", "Russia", "other" },
		{ "Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka",
		"Sweden", "Switzerland", "Syria", "other" }, { "Taiwan", "Tanzania", "Thailand", "Turkey", "other" },
		{ "Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other" }, { "Venezuela", "Vietnam", "other" }, { "other" }, { "other" }, { "Yemen", "other" }, { "Zambia", "Zimbabwe", "other" } };
	
	/**
	 * Group and country chosen in the picker; both persist across loads.
	 */
	private int countryGroup = 0;
	private int countryIndex = 0;
	private TextPanel helpText;
	
	/**
	 * Shows a 15-letter strip with the current group's letter highlighted, then the group's
	 * countries 9 pixels apart with the selected one highlighted.
	 */
	private void drawCountryPicker(Graphics g) {
		int i;
		
		// For groups 0 to 14 the strip shows a to o with each letter at its own slot; the selected
		// letter is skipped here and drawn afterwards in the highlight palette.
		for (i = 0; i < 15; ++i) {
			if (countryGroup < 15) {
				if (i != countryGroup) {
					font.setPalette(1);
					font.drawText(g, alphabet[i], 18 + (i * 10), 110, Graphics.HCENTER | Graphics.TOP);
				}
			} else if (i != 14) {
				font.setPalette(1);
				// For groups 15 and above the strip slides so the selected letter sits in the last
				// slot: for group 20, slots 0 to 13 show g to t.
				font.drawText(g, alphabet[i + (countryGroup - 14)].toUpperCase(), 18 + (i * 10), 110, Graphics.HCENTER | Graphics.TOP);
			}
		}
		
		font.setPalette(0);
		font.drawText(g, "Select Your Country", 120, 100, Graphics.HCENTER | Graphics.TOP);
		
		// The highlighted letter is drawn at its own slot, or at x = 158, the last slot, once the
		// strip has slid.
		if (countryGroup < 15) {
			font.drawText(g, alphabet[countryGroup], 18 + (countryGroup * 10), 110, Graphics.HCENTER | Graphics.TOP);
		} else {
			font.drawText(g, alphabet[countryGroup], 158, 110, Graphics.HCENTER | Graphics.TOP);
		}

		for (i = 0; i < countries[countryGroup].length; ++i) {
			if (i != countryIndex) {
				font.setPalette(1);
				font.drawText(g, countries[countryGroup][i], 120, 120 + (i * 9), Graphics.HCENTER | Graphics.TOP);
			}
		}

		font.setPalette(0);
		// The selected country is drawn last so that it appears in the highlight palette.
		font.drawText(g, countries[countryGroup][countryIndex], 120, 120 + (countryIndex * 9), Graphics.HCENTER | Graphics.TOP);
	}
}
