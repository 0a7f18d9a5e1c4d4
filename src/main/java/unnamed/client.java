package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import net.runelite.rs.api.Callbacks;
import net.runelite.rs.api.Logger;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSFloorOverlayDefinition;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSNodeHashTable;
import net.runelite.rs.api.RSUsername;

/**
 * The game client: the state that the rest of the code reads as client.X, the hooks that tell the
 * host's callbacks what happened, and the instance the host sees as an RSClient.
 */
public final class client extends Applet implements RSClient, Runnable, MouseListener, MouseMotionListener {

	static final int WIDTH = 765;
	static final int HEIGHT = 503;

	static client instance;
	static final Callbacks callbacks = new Callbacks();
	static final Logger logger = new Logger("client");
	static boolean $assertionsOff = !client.class.desiredAssertionStatus();

	// Game state and clocks
	static int gameState = 0;
	static int cycle = 0;
	static int frameRate = 0;
	static int stateTimer = 0;
	static int stateCounter = 0;
	static GameTimer stateHandler = new GameTimer();
	static int loadingStage = 0;
	static int loadingCount = 0;
	static int loadingTotal = 0;
	static int loadingTimer = 0;
	static int loadingStep = 0;
	static int baseCount = 0;
	static int logoutTimer = 0;
	static int idleCounter = 0;
	static int retryCount = 0;
	static boolean loading;
	static boolean memoryWarning;
	static int currentFrame = 0;
	static int lastRefreshCycle = 0;
	static int updateCycle = 0;
	static int pendingFrame = 0;
	static int firstTriggerCycle = 0;
	static int secondTriggerCycle = 0;
	static int thirdTriggerCycle = 0;
	static int fourthTriggerCycle = 0;
	static int fifthTriggerCycle = 0;
	static int sixthTriggerCycle = 0;
	static int seventhTriggerCycle = 0;
	static int eighthTriggerCycle = 0;

	// World, session and environment
	static int worldId = 1;
	static int targetWorld = -1;
	static int worldFlags = 0;
	static int environment = 0;
	static int affiliateId = 0;
	static boolean isMembers;
	static boolean membersWorld;
	static boolean memberActive;
	static boolean lowMemory;
	static boolean lowDetailMode;
	static boolean lowCpu;
	static int protocolVersion = 209 * 21387061;
	static int sessionState = 0;
	static int activeId = -1;
	static boolean sessionPending;
	static boolean locked;
	static boolean usernameEnabled;
	static boolean usernameLoaded;
	static boolean connectionClosed;
	static boolean bypassKeyCheck;
	static boolean ignoreCode6;
	static boolean firstCheckboxChecked;
	static boolean dateInputHidden;
	static boolean renderLoginScreenFire = true;
	static String usernameFilter = "";
	static int trackedValue = 0;
	static int missingFileCount = 0;
	static int loadState = 0;
	static int decodedCount = 0;
	static byte[] seedBytes;
	static byte[] payloadCopy;
	static java.math.BigInteger modulus;
	static LoginType loginType = LoginType.DEFAULT;

	// Connection
	static PacketWriter packetWriter = new PacketWriter();
	static int pk = 0;
	static int pr = 0;

	// Players, NPCs and the scene
	static Actor3[] players = new Actor3[2048];
	static int localPlayerIndex = -1;
	static int localIndex = -1;
	static Npc[] npcs = new Npc[65536];
	static int removedCount = 0;
	static int updatedCount = 0;
	static int addedCount = 0;
	static int[] removedIndexes = new int[65536];
	static int[] updatedIndexes = new int[65536];
	static int[] addedIndexes = new int[65536];
	static int[] npcPalette = {256, 0, 1792, 512, 1536, 768, 1024, 1280};
	static CollisionMap[] collisionMaps = new CollisionMap[4];
	static NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
	static NodeDeque projectiles = new NodeDeque();
	static NodeDeque graphicsObjects = new NodeDeque();
	static NodeDeque mapFlagList = new NodeDeque();
	static NodeDeque clientState = new NodeDeque();
	static boolean isInstanced;
	static int[][][] instanceTemplates = new int[4][13][13];
	static boolean levelLimited;
	static boolean sceneDirty;
	static int sceneFlag = 0;
	static int skipCount = 0;
	static int sceneMode = 0;
	static boolean debugTiles;
	static int destX = 0;
	static int destY = 0;
	static int activeRegionId = 0;
	static boolean[] regionSeenFlags = new boolean[100];
	static int viewportDrawCount = 0;
	static int[][] tileLastDrawn = new int[104][104];
	static boolean pendingPositionSync;
	static TextUtil lastSoundEffectSourceActor;
	static PlayerAppearance playerAppearance = new PlayerAppearance();
	static int mapIconCount = 0;
	static Bitmap[] mapIcons = new Bitmap[1000];
	static int[] mapIconXs = new int[1000];
	static int[] mapIconYs = new int[1000];
	static boolean pendingRedraw;
	static int hitmarkCount = 0;
	static int hitmarkY = 0;
	static int mapState = 0;

	// Camera and viewport
	static int viewportX = 0;
	static int viewportY = 0;
	static int viewportW = 0;
	static int viewportH = 0;
	static int canvasWidth = 0;
	static int canvasHeight = 0;
	static int cameraX = 0;
	static int cameraY = 0;
	static int cameraZ = 0;
	static int cameraOffsetX = 0;
	static int cameraOffsetY = 0;
	static int cameraHeight = 0;
	static int cameraYaw = 0;
	static int maxCameraY = 0;
	static boolean cameraLocked;
	static int cameraPitchTarget = 0;
	static int cameraYawTarget = 0;
	static int cameraLimit = 0;
	static boolean brightnessEnabled;
	static int backgroundColor = 0;
	static boolean[] shakeActive = new boolean[5];
	static int[] shakeRange = new int[5];
	static int[] shakeAmplitude = new int[5];
	static int[] shakePhase = new int[5];
	static int[] shakeSpeed = new int[5];
	static short scaleX = 256;
	static short scaleY = 256;
	static short minWidth = 256;
	static short minHeight = 320;
	static short zoomMin = 1;
	static short zoomMax = 32767;
	static short pitchMin = 1;
	static short pitchMax = 32767;

	// Sound
	static int soundEffectCount = 0;
	static int[] soundEffectIds = new int[50];
	static int[] soundEffectLoops = new int[50];
	static int[] soundEffectDelays = new int[50];
	static RawSound[] soundEffects = new RawSound[50];
	static int[] soundEffectLocations = new int[50];
	static boolean soundEnabled = true;

	// Skills and player values
	static int[] currentLevels = new int[25];
	static int[] baseLevels = new int[25];
	static int[] experience = new int[25];
	static int runEnergy = 0;
	static int weight = 0;

	// Chat and social
	static int publicChatMode = 0;
	static int primaryChatMode = 0;
	static int secondaryChatMode = 0;
	static String overheadFilter = "";
	static String filterText = "";
	static boolean chatEnabled = true;
	static int listedCount = 0;
	static int[] listedIds = new int[100];
	static WidgetWriter[] entryLists = new WidgetWriter[3];
	static WordCharCheck[] widgetEntries = new WordCharCheck[3];
	static ArrayList progressEntries;
	static int progressIndex = 0;
	static int progressTotal = 0;
	static ArrayList pendingMessages = new ArrayList();
	static int messageCounter = 0;
	static GrandExchangeOffer[] records = new GrandExchangeOffer[8];
	static GrandExchangeOfferWorldComparator customOrder = new GrandExchangeOfferWorldComparator();

	// Menu
	static int menuOptionsCount = 0;
	static boolean menuOpen;
	static String[] menuActions = new String[500];
	static String[] menuTargets = new String[500];
	static int[] menuOpcodes = new int[500];
	static int[] menuIdentifiers = new int[500];
	static int[] menuArguments1 = new int[500];
	static int[] menuArguments2 = new int[500];
	static boolean[] menuShiftClick = new boolean[500];

	// Interfaces
	static ByteArrayBuffer interfaceParents = new ByteArrayBuffer(8);
	static ByteArrayBuffer widgetNodes = new ByteArrayBuffer(512);
	static ByteArrayBuffer widgetFlags = new ByteArrayBuffer(512);
	static NodeDeque frameQueue = new NodeDeque();
	static NodeDeque queue2 = new NodeDeque();
	static NodeDeque queue3 = new NodeDeque();
	static NodeDeque actorEvents = new NodeDeque();
	static Frame rootScriptEvent;
	static ScriptState currentScript;
	static Object currentSession;
	static CacheNode modalWidget;
	static CacheNode mapWidget;
	static CacheNode dragTarget;
	static CacheNode dragParent;
	static CacheNode draggedWidget;
	static CacheNode hoverActor;
	static CacheNode selectedActor;
	static CacheNode pendingActor;
	static CacheNode specialActor;
	static CacheNode viewportActor;
	static CacheNode selectedNode;
	static boolean dragBlocked;
	static boolean dragging;
	static int dragStartX = 0;
	static int dragStartY = 0;
	static int dragMinX = 0;
	static int dragMinY = 0;
	static int dragOffsetX = 0;
	static int dragOffsetY = 0;
	static boolean widgetDragActive;
	static boolean widgetDragMoved;
	static int scrollThreshold = 0;
	static int scrollSpeed = 0;
	static boolean hoverMarked;
	static int hoverX = 0;
	static int hoverY = 0;
	static boolean selectedMarked;
	static int hoverId = 0;
	static boolean focused;
	static boolean inputLocked;
	static boolean hasInput;
	static int overlayId = 0;
	static int overlayValue = 0;
	static int selectedFlags = 0;
	static boolean selectionActive;
	static int selectedChild = 0;
	static int selectedItemSlot = 0;
	static int activeSlot = 0;
	static int modeFlag = 0;
	static int modeFlags = 0;
	static int modifierState = 0;
	static int pendingChanges = 0;
	static boolean[] dirty = new boolean[100];
	static boolean[] slotBusy = new boolean[100];
	static int trailCount = 0;
	static int[] trailX = new int[100];
	static int[] trailY = new int[100];
	static int[] trailWidth = new int[100];
	static int[] trailHeight = new int[100];
	static int clickX = 0;
	static int clickY = 0;
	static int cachedX = -1;
	static int cachedY = 0;
	static int hintCount = 0;
	static int hintLimit = 0;
	static String tooltip;
	static String tooltipColor;
	static int listChangeCount = 0;
	static int[] listChanges = new int[32];
	static int statChangeCount = 0;
	static int[] statChanges = new int[32];
	static int valueChangeCount = 0;
	static int[] valueChanges = new int[32];
	static int typedCount = 0;
	static int[] typedCodes = new int[128];
	static int[] typedChars = new int[128];
	static boolean allWidgetsAreOpTargetable;
	static boolean fixedLayout;
	static boolean linkLocked;
	static boolean gameFocus;
	static boolean mouseEnabled = true;
	static int mouseX = 0;
	static int mouseY = 0;
	static int[] actionCodes = new int[100];
	static IdRegistry idRegistry = new IdRegistry();
	static Menu menuHandler = new Menu();
	static WidgetLayout renderer = new WidgetLayout();
	static KeyBuffer keyboard = new KeyBuffer();
	static WidgetKeyHandler focusManager = new WidgetKeyHandler();

	// Caches
	static LruCache2 entryCache = new LruCache2(64);
	static LruCache2 primaryCache = new LruCache2(64);
	static LruCache2 secondaryCache = new LruCache2(64);
	static BitUtil mainArchive;

	static ResourceTaskHandler taskHandler;
	static ActionCache boldFont;
	static ActionCache plainFont;
	static ActionCache smallFont;
	static KeyEvents keyEvents;
	static ImageRasterProvider rasterProvider;
	static Canvas canvas;
	static volatile boolean running;
	static String serverHost;
	static int serverPort;
	static AsyncTask updateServerTask;
	static LoginContext updateServerConnection;
	static int updateServerStage = 0;
	static long updateServerTime = 0L;

	public client() {
		instance = this;
	}

	/**
	 * Opens a window holding the client and starts it. The game server is reached at the host and
	 * port of the system properties client.host and client.port, by default on this machine.
	 */
	public static void main(String[] args) {
		serverHost = System.getProperty("client.host", "localhost");
		serverPort = Integer.getInteger("client.port", 43594);
		client applet = new client();
		java.awt.Frame frame = new java.awt.Frame("Game client");
		frame.setResizable(false);
		frame.add(applet);
		applet.setPreferredSize(new Dimension(WIDTH, HEIGHT));
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
	}

	/**
	 * Makes the canvas and its raster, and routes the keyboard and the mouse into the client.
	 */
	@Override
	public void init() {
		instance = this;
		if (serverHost == null) {
			serverHost = System.getProperty("client.host", "localhost");
			serverPort = Integer.getInteger("client.port", 43594);
		}
		HealthBarUpdate.setApplet(this, null, 0);
		this.setLayout(null);
		canvas = new Canvas();
		canvas.setBounds(0, 0, WIDTH, HEIGHT);
		canvas.setFocusTraversalKeysEnabled(false);
		this.add(canvas);
		canvasWidth = WIDTH * -753898595;
		canvasHeight = HEIGHT * 1969405873;
		rasterProvider = new ImageRasterProvider(WIDTH, HEIGHT, canvas);
		PolynomialMath.sharedBuffer = rasterProvider;
		keyEvents = new KeyEvents(keyboard, focusManager);
		canvas.addKeyListener(keyEvents);
		canvas.addFocusListener(keyEvents);
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
		for (int plane = 0; plane < 4; ++plane) {
			collisionMaps[plane] = new CollisionMap(104, 104);
		}
		taskHandler = new ResourceTaskHandler();
		PcmPlayer.threadCache = new ActionDispatcher();
		PacketSender.eventQueue = Fonts.DEFAULT;
	}

	@Override
	public void start() {
		if (!running) {
			running = true;
			Thread thread = new Thread(this, "client");
			thread.start();
		}
	}

	@Override
	public void stop() {
		running = false;
	}

	@Override
	public void destroy() {
		running = false;
		if (taskHandler != null) {
			taskHandler.shutdown();
		}
	}

	/**
	 * Takes the loading screen down when the first game state is left: the raster is cleared for
	 * the screens that follow.
	 */
	void shutdown(byte guard) {
		if (rasterProvider != null) {
			java.util.Arrays.fill(rasterProvider.pixels, 0);
		}
	}

	/**
	 * The client's loop: the clock says how many 20 ms cycles are due (and waits out the rest of
	 * the frame); each cycle runs the game state's work, then one frame is drawn.
	 */
	@Override
	public void run() {
		MilliClockTracker clock = new MilliClockTracker();
		int frames = 0;
		long second = System.currentTimeMillis();
		canvas.requestFocus();
		while (running) {
			int cycles = clock.computeTick(20, 1, 4162058);
			for (int i = 0; i < cycles; ++i) {
				doCycle();
			}
			draw();
			++frames;
			long now = System.currentTimeMillis();
			if (now - second >= 1000L) {
				frameRate = frames * -696976551;
				frames = 0;
				second = now;
			}
		}
	}

	/**
	 * One 20 ms cycle: the input of the cycle, then the work of the current game state.
	 */
	static void doCycle() {
		cycle += -264450767;
		WorldMapSectionData.latchInput(0);
		keyEvents.dispatch();
		updateServerCycle();
		RequestQueue.drainQueue();
		int state = -1954783269 * gameState;
		if (state == 0) {
			loadingCycle();
		} else if (state == 30) {
			SocketState.handleSocketState(false, 1543866820);
		}
	}

	/**
	 * Opens the disk cache once, then waits for the update server connection.
	 */
	static void loadingCycle() {
		if (ClientConfig.host == null) {
			openCache();
		}
		if (NetCache.socket == null) {
			ChatState.loadingStatus = "Connecting to update server";
			ChatState.loadingPercent = 10 * 91766283;
		} else {
			ChatState.loadingStatus = "Loading";
			ChatState.loadingPercent = 20 * 91766283;
		}
	}

	/**
	 * The disk cache lives in the directory of the system property client.cache (by default
	 * .gameclient/cache under the user's home): one data file shared by the archives and one index
	 * file per archive, index 255 being the master index.
	 */
	static void openCache() {
		try {
			java.io.File directory = new java.io.File(System.getProperty("client.cache", System.getProperty("user.home") + java.io.File.separator + ".gameclient" + java.io.File.separator + "cache"));
			directory.mkdirs();
			ClientConfig.host = new BlockBufferedFile(new LimitedRandomAccessFile(new java.io.File(directory, "cache.dat"), "rw", 1048576000L), 5200, 0);
			ClientConfig.hosts = new BlockBufferedFile[256];
			for (int index = 0; index < 256; ++index) {
				if (index < 32 || index == 255) {
					ClientConfig.hosts[index] = new BlockBufferedFile(new LimitedRandomAccessFile(new java.io.File(directory, "cache.idx" + index), "rw", 1048576L), 6000, 0);
				}
			}
			Settings.version = new ResponseSink(255, ClientConfig.host, ClientConfig.hosts[255], 500000);
		} catch (java.io.IOException e) {
			ClientConfig.host = null;
			ClientConfig.hosts = null;
			Settings.version = null;
			logger.error("The disk cache could not be opened; files are kept in memory only", e);
		}
	}

	/**
	 * Keeps the update server connection: connects, sends the handshake ([15][revision int]),
	 * waits for the reply byte 0, then hands the connection to NetCache, which is pumped once per
	 * cycle. A failure waits five seconds before the next attempt.
	 */
	static void updateServerCycle() {
		if (NetCache.socket != null) {
			if (!NetCache.process()) {
				updateServerTime = System.currentTimeMillis() + 5000L;
			}
			return;
		}
		try {
			if (updateServerStage == 0) {
				if (System.currentTimeMillis() < updateServerTime) {
					return;
				}
				updateServerTask = taskHandler.connectTo(serverHost, serverPort, (byte) 0);
				updateServerStage = 1;
			}
			if (updateServerStage == 1) {
				if (updateServerTask.state == 2) {
					throw new java.io.IOException();
				}
				if (updateServerTask.state != 1) {
					return;
				}
				updateServerConnection = new LoginContext((java.net.Socket) updateServerTask.result, 5000);
				ByteBuffer handshake = new ByteBuffer(5);
				handshake.writeByte(15);
				handshake.writeInt(801669917 * protocolVersion);
				updateServerConnection.writeBlock(handshake.data, 0, 5, 0);
				updateServerTime = System.currentTimeMillis() + 30000L;
				updateServerStage = 2;
			}
			if (updateServerStage == 2) {
				if (updateServerConnection.available() > 0) {
					int reply = updateServerConnection.readUnsignedByte();
					if (reply != 0) {
						throw new java.io.IOException("update server reply " + reply);
					}
					NetCache.connect(updateServerConnection, -1954783269 * gameState > 20);
					updateServerConnection = null;
					updateServerStage = 0;
				} else if (System.currentTimeMillis() > updateServerTime) {
					throw new java.io.IOException();
				}
			}
		} catch (java.io.IOException e) {
			if (updateServerConnection != null) {
				updateServerConnection.close((byte) 0);
				updateServerConnection = null;
			}
			updateServerStage = 0;
			updateServerTime = System.currentTimeMillis() + 5000L;
		}
	}

	/**
	 * Draws the current game state into the raster and puts the raster on the canvas.
	 */
	static void draw() {
		rasterProvider.setRaster();
		int state = -1954783269 * gameState;
		if (state == 25 || state == 30) {
			HttpResponse.renderGameFrame(0, 0, WIDTH, HEIGHT, 1258940689);
		} else if (ChatState.titleLoaded) {
			Archive.drawLoginScreen(boldFont, plainFont, smallFont, (short) 161);
		} else {
			Rasterizer.fillRect(0, 0, WIDTH, HEIGHT, 0);
			int width = -1371284061 * ChatState.loadingPercent * 3;
			Rasterizer.drawBox(WIDTH / 2 - 152, HEIGHT / 2 - 18, 304, 34, 9179409);
			Rasterizer.drawBar(WIDTH / 2 - 150, HEIGHT / 2 - 16, width, 30, 9179409);
		}
		rasterProvider.drawLine(0, 0);
	}

	// The mouse goes into the pending input; WorldMapSectionData.latchInput hands it to
	// ChatManager once per cycle.

	static void mouseMoved(int x, int y) {
		synchronized (InputState.lock) {
			InputState.pendingX = x * 674003339;
			InputState.pendingY = y * -876336773;
			InputState.pendingTime = Drawing.currentTimeMillis((byte) 2) * 1537227892681661491L;
		}
	}

	@Override
	public void mousePressed(MouseEvent event) {
		int button = event.isMetaDown() || event.getButton() == MouseEvent.BUTTON3 ? 2 : event.getButton() == MouseEvent.BUTTON2 ? 4 : 1;
		synchronized (InputState.lock) {
			InputState.pendingEvents = button * -2079966495;
			InputState.pendingEventX = event.getX() * 1291503879;
			InputState.pendingEventY = event.getY() * 1391964403;
			InputState.pendingEventTime = Drawing.currentTimeMillis((byte) 2) * -1616767958048332527L;
			InputState.pendingState = button * -1407389705;
		}
		mouseMoved(event.getX(), event.getY());
		event.consume();
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		synchronized (InputState.lock) {
			InputState.pendingState = 0;
		}
		event.consume();
	}

	@Override
	public void mouseMoved(MouseEvent event) {
		mouseMoved(event.getX(), event.getY());
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		mouseMoved(event.getX(), event.getY());
	}

	@Override
	public void mouseExited(MouseEvent event) {
		mouseMoved(-1, -1);
	}

	@Override
	public void mouseEntered(MouseEvent event) {
		mouseMoved(event.getX(), event.getY());
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		event.consume();
	}

	// Host hooks: each tells the callbacks what happened and nothing more.

	static void onCameraPitchChanged(int index) {
		callbacks.post("cameraPitchChanged", null);
	}

	static void onCameraPitchTargetChanged(int index) {
		callbacks.post("cameraPitchTargetChanged", -411143469 * cameraPitchTarget);
	}

	static void drawAlternateScreen(ActionCache boldFont, ActionCache plainFont, int guard) {
		callbacks.post("drawAlternateScreen", new Object[] {boldFont, plainFont});
	}

	static void queuedSoundEffectCountChanged(int index) {
		callbacks.post("soundEffectCountChanged", 1205447809 * soundEffectCount);
	}

	static void rndHue(int index) {
		callbacks.post("rndHueChanged", null);
	}

	static void draggingWidgetChanged(int index) {
		callbacks.post("draggingWidgetChanged", dragging);
	}

	static void onUsernameChanged(int index) {
		callbacks.post("usernameChanged", ChatState.username);
	}

	static void loginIndex(int index) {
		callbacks.post("loginIndexChanged", -1476990491 * ChatState.screenIndex);
	}

	static void gameStateChanged(int index) {
		callbacks.post("gameStateChanged", -1954783269 * gameState);
	}

	static void setLeftTitleSprite(int index) {
		callbacks.post("leftTitleSpriteChanged", ChatState.leftTitleSprite);
	}

	static void setRightTitleSprite(int index) {
		callbacks.post("rightTitleSpriteChanged", ChatState.rightTitleSprite);
	}

	static void onMenuOptionsChanged(int index) {
		callbacks.post("menuOptionsChanged", 1625323771 * menuOptionsCount);
	}

	static void onDialogProcessed(int widgetId, int slot) {
		callbacks.post("dialogProcessed", new int[] {widgetId, slot});
	}

	static void cachedNPCsChanged(int index) {
		callbacks.post("npcChanged", npcs[index]);
	}

	static void updateNpcs(boolean largeView, ValueWriter buffer) {
		callbacks.post("npcUpdate", largeView);
	}

	/**
	 * Starts an NPC update: every NPC listed by the previous update becomes a candidate for
	 * removal, and the list is emptied. The update then lists again, and stamps with this cycle,
	 * each NPC that stays; the ones it leaves out are removed at its end.
	 */
	static void resetNpcState(int guard) {
		int count = -1662323069 * addedCount;
		for (int i = 0; i < count; ++i) {
			removedIndexes[(removedCount += 96571099) * 1283833171 - 1] = addedIndexes[i];
		}
		addedCount = 0;
	}

	static void clearColorBuffer(int x, int y, int width, int height, int color) {
		Rasterizer.fillRect(x, y, width, height, color);
	}

	static void preRenderWidgetLayer(CacheNode[] widgets, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot) {
		callbacks.post("beforeWidgetLayer", new Object[] {widgets, layer});
	}

	static void postRenderWidgetLayer(CacheNode[] widgets, int layer, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int slot) {
		callbacks.post("afterWidgetLayer", new Object[] {widgets, layer});
	}

	// The original methods that the host's replacements call.

	static void copy$runScript(Frame event, int limit, int mode, int guard) {
		ScriptState.run(event, limit, mode, guard);
	}

	static void copy$addObjects(int plane, int x, int y, int objectId, int rotation, int type, MenuHelper scene, CollisionMap collision, int guard) {
		CacheCleaner.addObjects(plane, x, y, objectId, rotation, type, scene, collision, guard);
	}

	static void copy$updateActorSequence(TextUtil actor, int size, int guard) {
		GrandExchangeOfferWorldComparator.updateActorAnimations(actor, -2095695257);
	}

	/**
	 * Adds the item's inventory action at actionIndex to the menu, aimed at the item in slot of
	 * the widget; the five actions take menu opcodes 33 to 37.
	 */
	static void copy$addWidgetItemMenuItem(CacheNode widget, ComponentDef item, int slot, int actionIndex, boolean shiftClick, int guard) {
		String action = item.getInventoryActions()[actionIndex];
		if (action != null) {
			insertMenuItem(action, TextTags.colorTag(16748608, 0) + item.name, 33 + actionIndex, 381730175 * item.id, slot, -1917711801 * widget.id, shiftClick);
		}
	}

	/**
	 * Finds the items whose name contains input (only tradable ones when tradableOnly is set),
	 * leaving their ids in PlayerSync.shortCache and their number in MilliClockTracker.instanceCount
	 * for the script opcodes that walk them.
	 */
	static void copy$findItemDefinitions(String input, boolean tradableOnly, int guard) {
		String text = input.toLowerCase();
		short[] found = new short[16];
		int count = 0;
		int itemCount = Archive.configs.getFileCount(10, 0);
		for (int id = 0; id < itemCount; ++id) {
			ComponentDef item = MidiPcmStream.loadPreset(id, 0);
			if ((!tradableOnly || item.enabled) && -397288151 * item.linkTemplate == -1 && item.name.toLowerCase().indexOf(text) != -1) {
				if (count == found.length) {
					found = java.util.Arrays.copyOf(found, count * 2);
				}
				found[count++] = (short) id;
			}
		}
		PlayerSync.shortCache = found;
		ArrayPointer.index = 0;
		MilliClockTracker.instanceCount = count * 1193330701;
	}

	/**
	 * Adds an entry to the end of the right-click menu while there is room.
	 */
	static void insertMenuItem(String action, String target, int opcode, int identifier, int argument1, int argument2, boolean shiftClick) {
		int index = 1625323771 * menuOptionsCount;
		if (index < 500) {
			menuActions[index] = action;
			menuTargets[index] = target;
			menuOpcodes[index] = opcode;
			menuIdentifiers[index] = identifier;
			menuArguments1[index] = argument1;
			menuArguments2[index] = argument2;
			menuShiftClick[index] = shiftClick;
			menuOptionsCount += -436284877;
			onMenuOptionsChanged(-1);
		}
	}

	static RSFloorOverlayDefinition loadFloorOverlay(int id) {
		return OverlayDefinition.get(id, -1);
	}

	/**
	 * Script opcodes 6900 to 6999: none of them is known to this client, so each is left to the
	 * caller as not handled.
	 */
	static int runScriptOp(int opcode, ScriptState script, boolean flag, int guard) {
		return 2;
	}

	// RSClient

	@Override
	public Callbacks getCallbacks() {
		return callbacks;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public byte[][][] getTileSettings() {
		return CacheCleaner.tileSettings;
	}

	@Override
	public int[][][] getTileOverlays() {
		return CacheCleaner.overlayIds;
	}

	@Override
	public boolean isLowMemory() {
		return lowMemory;
	}

	@Override
	public void setLowMemory(boolean lowMemory) {
		client.lowMemory = lowMemory;
	}

	@Override
	public boolean isLowCpu() {
		return lowCpu;
	}

	@Override
	public RSLoginType getLoginType() {
		return loginType;
	}

	@Override
	public RSUsername createName(String name, RSLoginType type) {
		return new Username(name, (LoginType) type);
	}

	@Override
	public boolean shouldRenderLoginScreenFire() {
		return renderLoginScreenFire;
	}

	@Override
	public RSEvictingDualNodeHashTable getVarbitCache() {
		return VarbitComposition.varbitCache;
	}

	@Override
	public RSNodeHashTable getWidgetFlags() {
		return widgetFlags;
	}

	/**
	 * The ids that script opcodes 3500 to 3502 ask about: registered, unlocked and enabled.
	 */
	static final class IdRegistry {
		final java.util.Set<Integer> registered = new java.util.HashSet<>();
		final java.util.Set<Integer> unlocked = new java.util.HashSet<>();
		final java.util.Set<Integer> enabled = new java.util.HashSet<>();

		boolean isRegistered(int id, int guard) {
			return registered.contains(id);
		}

		boolean isUnlocked(int id, int guard) {
			return unlocked.contains(id);
		}

		boolean isEnabled(int id, byte guard) {
			return enabled.contains(id);
		}
	}

	/**
	 * The right-click menu, emptied when the game view is left.
	 */
	static final class Menu {
		void reset(byte guard) {
			MusicPatchNode.resetMenuOptions(-1);
		}
	}
}
