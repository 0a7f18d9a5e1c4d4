package unnamed;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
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
public final class client extends Applet implements RSClient, Runnable, MouseListener, MouseMotionListener, MouseWheelListener {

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
	static boolean memoryWarning;
	static int currentFrame = 0;
	static int lastRefreshCycle = 0;
	// the game cycles run (the stamp of the components' trigger checks) and the cycle in which the
	// last chat message came
	static int triggerCycle = 0;
	static int lastChatCycle = 0;
	static int pendingFrame = 0;
	static int secondTriggerCycle = 0;
	static int thirdTriggerCycle = 0;
	static int fourthTriggerCycle = 0;
	static int fifthTriggerCycle = 0;
	static int sixthTriggerCycle = 0;
	static int seventhTriggerCycle = 0;
	static int eighthTriggerCycle = 0;

	// World, session and environment
	static int worldId = 39432927;
	static int targetWorld = -218664659;
	static boolean rootLoaded;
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
	static int activeId = 201337397;
	static boolean sessionPending;
	static boolean locked;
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
	static java.math.BigInteger modulus;
	static LoginType loginType = LoginType.DEFAULT;

	// Connection
	static PacketWriter packetWriter = new PacketWriter();

	// Players, NPCs and the scene
	static Actor3[] players = new Actor3[2048];
	static int localPlayerIndex = -644202973;
	static int localIndex = 1294595581;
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
	static int cameraYaw = 0;
	static int maxCameraY = 0;
	/**
	 * The camera held by the camera packets (CAMERA_MOVE_TO, CAMERA_TURN_TO) until CAMERA_RESET:
	 * each frame it steps toward cameraMoveX/Y/Z (scene units, height negative up) and
	 * cameraTurnPitch/Yaw instead of following the local player.
	 */
	static boolean cameraLocked;
	static int cameraMoveX, cameraMoveY, cameraMoveZ, cameraTurnPitch, cameraTurnYaw;
	static int cameraPitchTarget = 128 * -18172581;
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
	static int menuX = 0;
	static int menuY = 0;
	static int menuWidth = 0;
	static int menuHeight = 0;
	static int[] pressedEntry;

	// Interfaces
	static ByteArrayBuffer interfaceParents = new ByteArrayBuffer(8);
	static ByteArrayBuffer widgetNodes = new ByteArrayBuffer(512);
	static ByteArrayBuffer widgetFlags = new ByteArrayBuffer(512);
	static NodeDeque frameQueue = new NodeDeque();
	static NodeDeque queue2 = new NodeDeque();
	static NodeDeque queue3 = new NodeDeque();
	// events whose script was not on disk yet: run again in the next cycle, before its new events
	static NodeDeque scriptsWaiting = new NodeDeque();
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
	static CacheNode selectedNode;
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
	// the game cycles run since the last frame: the textures' step and a dragged item's scroll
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
	static int selectedParent = 0;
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
	static int cachedX = 154718459;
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

	// The archives of the cache, by archive id. Non-urgent archives must have lower ids than urgent
	// ones (NetCache.registerSlotChecked); all of these are non-urgent.
	static final int ANIMATIONS = 0;
	static final int SKELETONS = 1;
	static final int CONFIGS = 2;
	static final int INTERFACES = 3;
	static final int SOUND_EFFECTS = 4;
	static final int MAPS = 5;
	static final int MUSIC_TRACKS = 6;
	static final int MODELS = 7;
	static final int SPRITES = 8;
	static final int TEXTURES = 9;
	static final int BINARY = 10;
	static final int MUSIC_JINGLES = 11;
	static final int SCRIPTS = 12;
	static final int FONTS = 13;
	static final int MUSIC_SAMPLES = 14;
	static final int MUSIC_PATCHES = 15;
	static final int WORLD_MAP = 18;
	static final int WORLD_MAP_GEOGRAPHY = 19;
	static final int WORLD_MAP_GROUND = 20;
	static final ArchiveKey[] FONT_NAMES = {new ArchiveKey("p11_full"), new ArchiveKey("p12_full"), new ArchiveKey("b12_full")};
	static final String[] GAME_SPRITES = {"compass", "hint_markers", "mapscene"};
	static final String[] TITLE_SPRITES = {"logo", "titlebox", "titlebutton", "titlebutton_large", "play_now_text", "titlebutton_wide42,1", "runes", "title_mute", "options_radio_buttons,0", "options_radio_buttons,2", "options_radio_buttons,4", "options_radio_buttons,6", "sl_button"};
	static BitUtil[] archives;
	static int startupStep = 0;
	static SoundMixer soundMixer;
	static OutputConfig soundEffectLoader;
	static PlatformInfo platformInfo;
	static java.math.BigInteger exponent;

	// Logging in (game states 20, 40 and 50)
	static AsyncTask loginTask;
	static LoginContext loginConnection;
	static ByteBuffer loginBuffer = new ByteBuffer(5000);
	static long loginTimeout;
	static long serverSeed;
	static int[] isaacSeed;
	static HexKey powKey;
	static ProofOfWork proofOfWork;
	static long powNonce;
	static int loginSize;
	static long reconnectTime;
	static java.util.Date dateOfBirth;
	static boolean awaitingPlayerInit;
	static boolean clientFlag;

	/**
	 * The server packets by opcode. The names of the PacketType2 table do not say what a packet
	 * carries; the handlers below are matched to the packets by their lengths, and the aliases
	 * here name them by what they carry.
	 */
	static final PacketType2[] serverPackets = new PacketType2[256];
	static final PacketType2 PLAYER_INFO = PacketType2.WORLD_STATE;
	static final PacketType2 NPC_INFO_SMALL = PacketType2.NPC_INFO;
	static final PacketType2 NPC_INFO_LARGE = PacketType2.FARMING;
	static final PacketType2 REBUILD_NORMAL = PacketType2.VIEW_CHANGE;
	static final PacketType2 REBUILD_REGION = PacketType2.VIEW_SCROLL;
	static final PacketType2 ZONE_BASE = PacketType2.TARGET;
	static final PacketType2 IF_OPEN_TOP = PacketType2.IF_OPEN_TOP;
	static final PacketType2 IF_OPEN_SUB = PacketType2.WIDGET_ITEM;
	static final PacketType2 VARP = PacketType2.TRADE_ACCEPT;
	static final PacketType2 MESSAGE_GAME = PacketType2.SOCIAL;
	static final PacketType2 IGNORE_LIST = PacketType2.FRIEND_LIST;
	static final PacketType2 LOGOUT = PacketType2.LOGOUT;
	static final PacketType2 MACHINE_ID = PacketType2.SESSION_TOKEN;
	static final PacketType2 CLAN_SETTINGS_FULL = PacketType2.QUEST_LOG;
	static final PacketType2 CLAN_SETTINGS_DELTA = PacketType2.CRAFTING;
	static final PacketType2 CLAN_CHANNEL_FULL = PacketType2.HUNTER;
	static final PacketType2 CLAN_CHANNEL_DELTA = PacketType2.RUNECRAFT;
	static final PacketType2 TRADING_POST_HISTORY = PacketType2.THIEVING;
	static final PacketType2 TRADING_POST_OFFER = PacketType2.LARGE_SCRIPT;
	static final PacketType2 PLAY_SONG = PacketType2.MUSIC_PLAY;
	static final PacketType2 REFLECTION_CHECK = PacketType2.SLAYER;
	static final PacketType2 UPDATE_STAT = PacketType2.FIREMAKING;
	static final PacketType2 FRIENDS_LIST = PacketType2.FLETCHING;
	static final PacketType2 MESSAGE_PRIVATE = PacketType2.ACHIEVEMENT;
	static final PacketType2 CAMERA_MOVE_TO = PacketType2.CAMERA_MOVE;
	static final PacketType2 CAMERA_TURN_TO = PacketType2.SMITHING;
	static final PacketType2 CAMERA_RESET = PacketType2.CUTSCENE;
	static final PacketType2 SCRIPT_RUN = PacketType2.SCRIPT_RUN;
	static final PacketType2 UI_SCRIPT = PacketType2.UI_SCRIPT;
	static final PacketType2 UPDATE_INV_FULL = PacketType2.WIDGET_MODEL;
	static final PacketType2 UPDATE_RUN_ENERGY = PacketType2.PLAYER_SYNC;
	static final PacketType2 UPDATE_WEIGHT = PacketType2.CHAT_PUBLIC;
	static final PacketType2 SET_HINT_ARROW = PacketType2.MINIMAP_FLAG;
	/**
	 * The zone packets, one for each kind of ScriptOpcodeType.getGroups() (same order); each
	 * carries one change to the zone set by ZONE_BASE, read by IndexedPriorityQueue.applyAction.
	 */
	static final PacketType2[] ZONE_PACKETS = {PacketType2.SOUND_PLAY, PacketType2.FISHING, PacketType2.LOYALTY, PacketType2.SOUND_LOOP, PacketType2.MINIMAP_ICON, PacketType2.CONSTRUCTION, PacketType2.COOKING, PacketType2.BUFFER_FLUSH, PacketType2.SPAWN_EFFECT, PacketType2.BOUNTY, PacketType2.SERVER_TIME, PacketType2.REPORT, PacketType2.DEATH, PacketType2.TRADE_OFFER};

	static {
		PacketType2[] packets = PacketType2.getAll();
		for (int i = 0; i < packets.length; ++i) {
			serverPackets[packets[i].getId()] = packets[i];
		}
	}

	public client() {
		instance = this;
	}

	/**
	 * Opens a window holding the client and starts it. The game server is reached at the host and
	 * port of the system properties client.host and client.port, by default on this machine.
	 */
	public static void main(String[] args) {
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
		HealthBarUpdate.setApplet(this, null, 0);
		this.setLayout(null);
		setUp(new Canvas());
		this.add(canvas);
		canvas.addMouseListener(this);
		canvas.addMouseMotionListener(this);
		canvas.addMouseWheelListener(this);
	}

	/**
	 * The part of the set-up that needs no window (a headless run calls it alone, with a canvas
	 * that is never shown): the raster on the canvas, the keyboard, the collision maps, the task
	 * thread and the settings.
	 */
	static void setUp(Canvas canvas) {
		if (serverHost == null) {
			serverHost = System.getProperty("client.host", "localhost");
			serverPort = Integer.getInteger("client.port", 43594);
		}
		client.canvas = canvas;
		canvas.setBounds(0, 0, WIDTH, HEIGHT);
		canvas.setFocusTraversalKeysEnabled(false);
		canvasWidth = WIDTH * -753898595;
		canvasHeight = HEIGHT * 1969405873;
		rasterProvider = new ImageRasterProvider(WIDTH, HEIGHT, canvas);
		PolynomialMath.sharedBuffer = rasterProvider;
		keyEvents = new KeyEvents(keyboard, focusManager);
		canvas.addKeyListener(keyEvents);
		canvas.addFocusListener(keyEvents);
		for (int plane = 0; plane < 4; ++plane) {
			collisionMaps[plane] = new CollisionMap(104, 104);
		}
		taskHandler = new ResourceTaskHandler();
		PcmPlayer.threadCache = new ActionDispatcher();
		PacketSender.clientLanguage = Fonts.DEFAULT;
		String rsaModulus = System.getProperty("client.rsa.modulus");
		if (rsaModulus != null) {
			modulus = new java.math.BigInteger(rsaModulus, 16);
			exponent = new java.math.BigInteger(System.getProperty("client.rsa.exponent", "10001"), 16);
		}
		// The update server's request table: its checksum, the archives waiting for the master
		// table, and the bound below which the non-urgent archives lie (256: all of them).
		if (NetCache.crc == null) {
			NetCache.crc = new java.util.zip.CRC32();
			NetCache.connectionSlots = new BitUtil[256];
			NetCache.maxIndex = 256 * 122005575;
		}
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
	static void shutdown(byte guard) {
		if (rasterProvider != null) {
			java.util.Arrays.fill(rasterProvider.pixels, 0);
		}
	}

	/**
	 * The client's loop: the clock says how many 20 ms cycles are due (and waits out the rest of
	 * the frame); each cycle runs the game state's work, then one frame is drawn. A frame whose
	 * drawing fails is reported and logs out.
	 */
	@Override
	public void run() {
		MilliClockTracker clock = new MilliClockTracker();
		HashTableIterator.gameClock = clock;
		int frames = 0;
		long second = System.currentTimeMillis();
		canvas.requestFocus();
		while (running) {
			int cycles = clock.computeTick(20, 1, 4162058);
			scrollSpeed = cycles * 657726563;
			for (int i = 0; i < cycles; ++i) {
				doCycle();
			}
			try {
				draw();
			} catch (RuntimeException e) {
				TableHolder.reportError(null, e, 0);
				logout();
			}
			++frames;
			long now = System.currentTimeMillis();
			if (now - second >= 1000L) {
				frameRate = frames * -696976551;
				frames = 0;
				second = now;
			}
		}
		RequestQueue.waitForPending();
		closeCache();
	}

	/**
	 * One 20 ms cycle: the input of the cycle, the update server and the disk, then the work of
	 * the current game state.
	 */
	static void doCycle() {
		cycle += -264450767;
		WorldMapSectionData.latchInput(0);
		keyEvents.dispatch();
		keyboard.resetWithSnapshot(0);
		updateServerCycle();
		RequestQueue.drainQueue();
		KitDefinition.fadeOutMusic(0);
		SessionState.loadQueuedSong();
		WidgetTable.loadWorlds();
		int state = -1954783269 * gameState;
		if (state == 0) {
			loadingCycle();
		} else if (state == 10 || state == 11) {
			titleCycle();
		} else if (state == 20 || state == 40 || state == 50) {
			loginCycle();
		} else if (state == 25) {
			ReflectionEntry.loadMapRegions((byte) 0);
		} else if (state == 30) {
			gameCycle();
		}
	}

	/**
	 * The loading of game state 0, one step after the other: the disk cache, the update server,
	 * the archives and their indexes, the fonts, the title screen files, then the rest of the
	 * set-up; the login screen (state 10) follows.
	 */
	static void loadingCycle() {
		if (startupStep == 0) {
			openCache();
			WidgetTable.requestWorlds(PcmPlayer.threadCache);
			CacheEntry.dateInputEnabled = true;
			SafeChars.text = "";
			startupStep = 1;
		}
		if (startupStep == 1) {
			archives = new BitUtil[WORLD_MAP_GROUND + 1];
			for (int id = 0; id < archives.length; ++id) {
				archives[id] = Varps.createStream(id, false, true, false, id == CONFIGS || id == TEXTURES, 0);
			}
			startupStep = 2;
		}
		if (startupStep == 2) {
			int loaded = 0;
			for (int id = 0; id < archives.length; ++id) {
				if (archives[id].indexLoaded) {
					++loaded;
				}
			}
			if (NetCache.socket == null && Definitions.sharedBuffer == null) {
				showLoading("Connecting to update server", 10);
				return;
			}
			if (loaded < archives.length) {
				showLoading("Checking for updates - " + loaded * 100 / archives.length + "%", 20);
				return;
			}
			// The definitions and the textures are read whole at start: both archives are fetched
			// whole, and the loading waits for them.
			progressEntries = new ArrayList();
			progressEntries.add(new ArchiveLoadChecker(archives[CONFIGS], "configs"));
			progressEntries.add(new ArchiveLoadChecker(archives[TEXTURES], "textures"));
			progressIndex = 0;
			progressTotal = (archives[CONFIGS].getFileCount((byte) 0) + archives[TEXTURES].getFileCount((byte) 0)) * 2005617893;
			startupStep = 3;
		}
		if (startupStep == 3) {
			while (1275523615 * progressIndex < progressEntries.size() && ((ArchiveLoadChecker) progressEntries.get(1275523615 * progressIndex)).reset()) {
				progressIndex += -359659041;
			}
			if (1275523615 * progressIndex < progressEntries.size()) {
				showLoading("Loading game files - " + PcmPlayer.getLoadingProgress((byte) 2) / 100 + "%", 30);
				return;
			}
			startupStep = 4;
		}
		if (startupStep == 4) {
			int ready = 0;
			for (int i = 0; i < FONT_NAMES.length; ++i) {
				if (isReady(archives[SPRITES], FONT_NAMES[i].name) && isReady(archives[FONTS], FONT_NAMES[i].name)) {
					++ready;
				}
			}
			if (ready < FONT_NAMES.length) {
				showLoading("Loading fonts - " + ready * 100 / FONT_NAMES.length + "%", 40);
				return;
			}
			java.util.HashMap fonts = new ArchiveBatchLoader(archives[SPRITES], archives[FONTS]).loadEntries(FONT_NAMES);
			smallFont = (ActionCache) fonts.get(FONT_NAMES[0]);
			plainFont = (ActionCache) fonts.get(FONT_NAMES[1]);
			boldFont = (ActionCache) fonts.get(FONT_NAMES[2]);
			Fonts.defaultFont = smallFont;
			startupStep = 5;
		}
		if (startupStep == 5) {
			int ready = (isReady(archives[BINARY], "title.jpg") ? 1 : 0) + (isReady(archives[BINARY], "huffman") ? 1 : 0) + (isReady(archives[WORLD_MAP], "details") ? 1 : 0);
			for (int i = 0; i < TITLE_SPRITES.length; ++i) {
				if (isReady(archives[SPRITES], TITLE_SPRITES[i])) {
					++ready;
				}
			}
			for (int i = 0; i < GAME_SPRITES.length; ++i) {
				if (isReady(archives[SPRITES], GAME_SPRITES[i])) {
					++ready;
				}
			}
			int total = TITLE_SPRITES.length + GAME_SPRITES.length + 3;
			if (ready < total) {
				showLoading("Loading title screen - " + ready * 100 / total + "%", 60);
				return;
			}
			startupStep = 6;
		}
		if (startupStep == 6) {
			showLoading("Starting game engine", 80);
			assignArchives();
			startAudio();
			startupStep = 7;
			HttpResponse.setGameState(10, 2028812630);
			PcmPlayer.updateUsername(2107763658);
			firstCheckboxChecked = usernameLoaded;
			SessionState.updateChatState(0);
		}
	}

	/**
	 * A named group is ready once it is loaded; a name the archive does not have counts as ready,
	 * so that a cache without it does not hold the loading up.
	 */
	static boolean isReady(Archive3 archive, String name) {
		int group = archive.getGroupId(name, (byte) 0);
		return group == -1 || archive.tryLoadGroup(group);
	}

	static void showLoading(String status, int percent) {
		ChatState.loadingStatus = status;
		ChatState.loadingPercent = percent * 91766283;
	}

	/**
	 * Gives each holder the files read its archive: the definitions read the config archive, the
	 * interfaces, scripts, maps, models, sprites, fonts and textures their own archives, and the
	 * title screen the binary archive (title.jpg) and the sprite archive (its sprites by name).
	 */
	static void assignArchives() {
		BitUtil configs = archives[CONFIGS];
		Archive.configs = configs;
		Caches.archive = configs;
		ComponentLookup.archive = configs;
		FloorDefinition.archive = configs;
		KeyMaker.archive = configs;
		LocDefinition.archive = configs;
		KitDefinition.archiveStore = configs;
		KitDefinition.loadCount = configs.getFileCount(3, 0);
		NpcComposition.archive = configs;
		ObjectDefinition2.archive = configs;
		ObjectDefinitionCache.archive = configs;
		OverlayDefinition.archive = configs;
		VarcIntDefinition.archive = configs;
		VarpDefinition.archive = configs;
		WidgetDef.archive = configs;
		FriendEntry.setArchive(configs, 0);
		ReflectionEntry.setArchive(configs, 0);
		VarbitComposition.setLoader(configs);
		SceneHelper.setState(configs, 0);
		PlayerSync.setPlayerLoader(configs, (byte) 0);
		HitSplatDefinition.setArchives(configs, archives[SPRITES], archives[FONTS]);
		LabelStateCodec.labelCache = archives[ANIMATIONS];
		PathFinder.definitionArchive = archives[ANIMATIONS];
		ConstantsProvider.cache = archives[SKELETONS];
		Caches.dataArchive = archives[SKELETONS];
		PlayerDefinition.cache = archives[INTERFACES];
		Drawing.interfaceArchive = archives[INTERFACES];
		MusicPatchStream.mutedChannels = new boolean[CacheNode.slots.length];
		ArchiveRefs.cache = archives[SOUND_EFFECTS];
		NodeUtils.cache = archives[MAPS];
		NodeUtils.archive = archives[MAPS];
		NodeUtils.archives = archives[MAPS];
		ReflectionEntry.fieldCache = archives[MUSIC_TRACKS];
		WidgetLookup.sharedCache = archives[MODELS];
		KitDefinition.indexLoader = archives[MODELS];
		ByteFlagSetting.flagCache = archives[SPRITES];
		ByteFlagSetting.lxCache = archives[SPRITES];
		CacheNode.spriteArchive = archives[SPRITES];
		CacheNode.fontArchive = archives[FONTS];
		mainArchive = archives[TEXTURES];
		MapRegion.sharedHandle = archives[BINARY];
		Crypto.sharedState = archives[BINARY].getGroupId("huffman", (byte) 0) == -1 ? null : new HuffmanCoder(archives[BINARY].getFile("huffman", "", (byte) 0));
		DataArchives.cache = archives[MUSIC_JINGLES];
		DefinitionArchive.cache = archives[SCRIPTS];
		DefinitionArchive.archive = archives[SCRIPTS];
		DefinitionArchive.scriptArchive = archives[SCRIPTS];
		GameConstants.fontArchive = archives[FONTS];
		ComponentDef.modelArchive = archives[MODELS];
		WidgetDef.spriteArchive = archives[SPRITES];
		int compass = archives[SPRITES].getGroupId("compass", (byte) 0);
		if (compass != -1) {
			UrlConnector.compass = SpriteLoader.loadSprite(archives[SPRITES], compass, 0, 0);
		}
		int hintMarkers = archives[SPRITES].getGroupId("hint_markers", (byte) 0);
		if (hintMarkers != -1) {
			CampaignData.stateHandlers = AsyncStreamBuffer.decodeSprites(archives[SPRITES], hintMarkers, 0, (byte) -1);
		}
		java.util.HashMap fonts = new java.util.HashMap();
		fonts.put(SizeEnum.SMALL, smallFont);
		fonts.put(SizeEnum.MEDIUM, plainFont);
		fonts.put(SizeEnum.LARGE, boldFont);
		HealthBarList.mapSceneSprites = Preset.loadSpritesByName(archives[SPRITES], "mapscene", "", 0);
		ScriptApi.getWorldMap((byte) 0).init(archives[WORLD_MAP], archives[WORLD_MAP_GEOGRAPHY], archives[WORLD_MAP_GROUND], fonts, HealthBarList.mapSceneSprites);
		if (archives[TEXTURES].getGroupFileIds(0, (byte) 0) != null) {
			TrigTables.hueMapper = new TextureProviderImpl(archives[TEXTURES], archives[SPRITES], 20, ConfigHolder.preferences.brightness, 128);
		}
	}

	/**
	 * Sound: the sound effects and music samples, the music stream, and two players, the first
	 * for the music and the second for the sound effects.
	 */
	static void startAudio() {
		soundEffectLoader = new OutputConfig(archives[SOUND_EFFECTS], archives[MUSIC_SAMPLES]);
		SoundState.current = soundEffectLoader;
		TimeSource.setMusicArchives(archives[MUSIC_PATCHES], archives[SOUND_EFFECTS], archives[MUSIC_SAMPLES], new MidiPcmStream(), 0);
		PcmPlayer.setListener(new GameState());
		PcmPlayer.setOutputFormatRange(22050, true, 2);
		ScriptOpcodes.musicPcmPlayer = TextureProviderImpl.createPcmPlayer(taskHandler, 0, 2048, 0);
		ScriptOpcodes.musicPcmPlayer.setOutput(SessionState.midiPcmStream);
		HealthBarList.soundEffectPlayer = TextureProviderImpl.createPcmPlayer(taskHandler, 1, 2048, 0);
		soundMixer = new SoundMixer();
		HealthBarList.soundEffectPlayer.setOutput(soundMixer);
	}

	/**
	 * The disk cache lives in the directory of the system property client.cache (by default
	 * .gameclient/cache under the user's home): one data file shared by the archives and one index
	 * file per archive, index 255 being the master index, and random.dat, the machine's own
	 * 24 bytes sent at login.
	 */
	static void openCache() {
		try {
			java.io.File directory = new java.io.File(System.getProperty("client.cache", System.getProperty("user.home") + java.io.File.separator + ".gameclient" + java.io.File.separator + "cache"));
			directory.mkdirs();
			ClientConfig.dataFile = new BlockBufferedFile(new LimitedRandomAccessFile(new java.io.File(directory, "cache.dat"), "rw", 1048576000L), 5200, 0);
			ClientConfig.indexFiles = new BlockBufferedFile[256];
			for (int index = 0; index < 256; ++index) {
				if (index < 32 || index == 255) {
					ClientConfig.indexFiles[index] = new BlockBufferedFile(new LimitedRandomAccessFile(new java.io.File(directory, "cache.idx" + index), "rw", 1048576L), 6000, 0);
				}
			}
			Settings.version = new ResponseSink(255, ClientConfig.dataFile, ClientConfig.indexFiles[255], 500000);
			RandomSource.dataFile = new BlockBufferedFile(new LimitedRandomAccessFile(new java.io.File(directory, "random.dat"), "rw", 25L), 24, 0);
		} catch (java.io.IOException e) {
			ClientConfig.dataFile = null;
			ClientConfig.indexFiles = null;
			Settings.version = null;
			logger.error("The disk cache could not be opened; files are kept in memory only", e);
		}
	}

	/**
	 * Closes the cache files, writing out what they still hold; the disk worker has finished.
	 */
	static void closeCache() {
		try {
			if (ClientConfig.dataFile != null) {
				ClientConfig.dataFile.closeBuffered();
				for (int index = 0; index < ClientConfig.indexFiles.length; ++index) {
					if (ClientConfig.indexFiles[index] != null) {
						ClientConfig.indexFiles[index].closeBuffered();
					}
				}
			}
			if (RandomSource.dataFile != null) {
				RandomSource.dataFile.closeBuffered();
			}
		} catch (java.io.IOException e) {
			logger.error("The disk cache could not be closed", e);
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
	 * The login screen's input: the keys typed into the field of the screen shown
	 * (ChatState.screenIndex) and the clicks on its buttons, where Archive.drawLoginScreen draws
	 * them. Escape goes back to the first screen.
	 */
	static void titleCycle() {
		if (!ChatState.titleLoaded) {
			return;
		}
		if (selectWorld()) {
			return;
		}
		int screen = -1476990491 * ChatState.screenIndex;
		int boxX = 153301173 * ChatState.loginBoxX + 180;
		int centerX = 1852926703 * ChatState.centerX;
		boolean enter = false;
		while (keyboard.pollChar()) {
			int key = keyboard.lastKeyCode * 537328019;
			if (key == 13 && screen != 0) {
				LoginFlow.restart(false, 0);
				if (-1954783269 * gameState == 11) {
					HttpResponse.setGameState(10, 2028812630);
				}
				return;
			}
			if (key == 84 && screen == 2 && 1294473831 * ChatState.focusedField == 0) {
				ChatState.focusedField = 1626497367;
			} else if (key == 84) {
				enter = true;
			} else {
				typeKey(screen, key, keyboard.lastChar);
			}
		}
		if (screen == 0) {
			if (clickedButton(boxX + 80, 291)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(2, 0);
			}
		} else if (screen == 2) {
			int checkboxWidth = GameMode.radioButtonWidth * 955062507;
			int checkboxHeight = ChatState.radioButtonHeight * -427317707;
			ChatState.firstCheckboxHovered = mouseIn(centerX - 117, 277, checkboxWidth, checkboxHeight);
			ChatState.secondCheckboxHovered = mouseIn(centerX + 24, 277, checkboxWidth, checkboxHeight);
			if (clickedIn(centerX - 110, 241, 220, 15)) {
				ChatState.focusedField = 0;
			} else if (clickedIn(centerX - 110, 256, 220, 15)) {
				ChatState.focusedField = 1626497367;
			} else if (clickedIn(centerX - 117, 277, checkboxWidth, checkboxHeight)) {
				firstCheckboxChecked = !firstCheckboxChecked;
			} else if (clickedIn(centerX + 24, 277, checkboxWidth, checkboxHeight)) {
				ConfigHolder.preferences.applyHideUsername(!ConfigHolder.preferences.hideUsername(0), 0);
			} else if (clickedButton(centerX - 80, 321) || enter && 1294473831 * ChatState.focusedField == 1) {
				startLogin();
			} else if (enter) {
				ChatState.focusedField = 1626497367;
			} else if (clickedButton(centerX + 80, 321)) {
				LoginFlow.restart(false, 0);
			}
		} else if (screen == 3) {
			if (clickedButton(boxX, 276)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(2, 0);
			} else if (clickedButton(boxX, 326)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(5, 0);
			}
		} else if (screen == 4) {
			int checkboxX = boxX - 9 + boldFont.stringWidth(Strings.optionText) + 15;
			if (clickedIn(checkboxX, 288 - boldFont.ascent, GameMode.radioButtonWidth * 955062507, ChatState.radioButtonHeight * -427317707)) {
				ChatState.optionChecked = !ChatState.optionChecked;
			} else if (clickedButton(boxX - 80, 321) || enter) {
				if (SafeChars.text.length() == 6) {
					ChatState.showMessage("", "Connecting to server...", "", (byte) 0);
					FormatException.loginStep = 0;
					HttpResponse.setGameState(20, 2028812630);
				}
			} else if (clickedButton(boxX + 80, 321)) {
				SafeChars.text = "";
				LoginFlow.restart(false, 0);
				HttpResponse.setGameState(10, 2028812630);
			}
		} else if (screen == 5) {
			if (clickedButton(boxX - 80, 321) || enter) {
				HashTableIterator.submitLogin(0);
			} else if (clickedButton(boxX + 80, 321)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(2, 0);
			}
		} else if (screen == 7 && CacheEntry.dateInputEnabled && !dateInputHidden) {
			int fieldX = centerX - 150;
			for (int field = 0; field < 8; ++field) {
				if (clickedIn(fieldX, 241, 30, 40)) {
					ChatState.dateFieldIndex = field * -412802603;
				}
				fieldX += field == 1 || field == 3 ? 50 : 35;
			}
			if (clickedButton(centerX - 80, 321) || enter) {
				submitDateOfBirth();
			} else if (clickedButton(centerX + 80, 321)) {
				LoginFlow.restart(false, 0);
			}
		} else if (screen == 6 || screen == 9 || screen == 13 || screen == 24) {
			int buttonY = screen == 6 ? 321 : screen == 24 ? 301 : 311;
			if (clickedButton(boxX, buttonY) || enter) {
				GrandExchangeOfferWorldComparator.setLoginIndex(screen == 13 ? 0 : 2, 0);
			}
		} else if (screen == 7 || screen == 8 || screen == 26) {
			if (clickedButton(boxX + 80, 321)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(screen == 8 ? 0 : 2, 0);
			} else if (screen == 8 && clickedButton(boxX - 80, 321)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(2, 0);
			}
		} else if (screen == 12) {
			if (clickedButton(centerX - 80, 311)) {
				ConfigHolder.preferences.acceptedTermsVersion = baseCount * -243147255;
				GrandExchangeOfferWorldComparator.setLoginIndex(0, 0);
			}
		} else if (screen == 14) {
			if (clickedButton(boxX, 326)) {
				GrandExchangeOfferWorldComparator.setLoginIndex(2, 0);
			}
		}
	}

	/**
	 * One key of the login screen: the username and password of the login box (tab moves between
	 * them), the authenticator code, the username of the recovery screen and the digits of the date
	 * of birth.
	 */
	static void typeKey(int screen, int key, char ch) {
		boolean typed = key == -1 && SafeChars.isPrintableCp1252Char(ch);
		if (screen == 2 || screen == 5) {
			boolean password = screen == 2 && 1294473831 * ChatState.focusedField == 1;
			String text = password ? ChatState.password : ChatState.username;
			if (key == 80 && screen == 2) {
				ChatState.focusedField = password ? 0 : 1626497367;
				return;
			}
			if (key == 85 && text.length() > 0) {
				text = text.substring(0, text.length() - 1);
			} else if (typed && text.length() < (password ? 20 : 320)) {
				text = text + ch;
			} else {
				return;
			}
			if (password) {
				ChatState.password = text;
			} else {
				ChatState.username = text;
				onUsernameChanged(-1);
			}
		} else if (screen == 4) {
			if (key == 85 && SafeChars.text.length() > 0) {
				SafeChars.text = SafeChars.text.substring(0, SafeChars.text.length() - 1);
			} else if (typed && ch >= '0' && ch <= '9' && SafeChars.text.length() < 6) {
				SafeChars.text = SafeChars.text + ch;
			}
		} else if (screen == 7) {
			int field = -1701376131 * ChatState.dateFieldIndex;
			if (key == 85) {
				if (ChatState.dateFields[field] == null && field > 0) {
					--field;
				}
				ChatState.dateFields[field] = null;
			} else if (typed && ch >= '0' && ch <= '9') {
				ChatState.dateFields[field] = String.valueOf(ch);
				field = Math.min(field + 1, 7);
			}
			ChatState.dateFieldIndex = field * -412802603;
		}
	}

	static boolean mouseIn(int x, int y, int width, int height) {
		int mouseX = ChatManager.mouseX * -625005879;
		int mouseY = ChatManager.mouseY * -1075873467;
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	static boolean clickedIn(int x, int y, int width, int height) {
		if (505065843 * ChatManager.clickState != 1) {
			return false;
		}
		int clickX = 1216657077 * ChatManager.clickX;
		int clickY = -556288967 * ChatManager.clickY;
		return clickX >= x && clickX < x + width && clickY >= y && clickY < y + height;
	}

	/**
	 * A title button is drawn with its sprite's top left corner 73 pixels left of and 20 above the
	 * centre of its label.
	 */
	static boolean clickedButton(int x, int y) {
		Model button = ContextCloser.titleButton;
		return clickedIn(x - 73, y - 20, button == null ? 147 : button.widths, button == null ? 40 : button.heights);
	}

	/**
	 * The login box's "Log in": a name and a password are needed; then game state 20 runs the
	 * login steps.
	 */
	static void startLogin() {
		ChatState.username = ChatState.username.trim();
		onUsernameChanged(-1);
		if (ChatState.username.length() == 0) {
			ChatState.showMessage(Strings.emptyUsernameLine1, Strings.emptyUsernameLine2, Strings.emptyUsernameLine3, (byte) 0);
		} else if (ChatState.password.length() == 0) {
			ChatState.showMessage("", "Please enter your password.", "", (byte) 0);
		} else {
			ChatState.showMessage("", "Connecting to server...", "", (byte) 0);
			SafeChars.text = "";
			FormatException.loginStep = 0;
			HttpResponse.setGameState(20, 2028812630);
		}
	}

	/**
	 * The date of birth typed on screen 7 (ddMMyyyy): a valid date is sent with the next login,
	 * which game state 50 runs.
	 */
	static void submitDateOfBirth() {
		try {
			dateOfBirth = CollisionMap.parseDate(-1070185243);
		} catch (java.text.ParseException e) {
			RestQueryTask.sendReport("Date not valid.", "Please enter a valid date.", "", 0);
			return;
		}
		if (dateOfBirth != null) {
			FormatException.loginStep = 0;
			HttpResponse.setGameState(50, 2028812630);
		}
	}

	/**
	 * The steps of a login (FormatException.loginStep), one connection to the game server: for
	 * game state 20 a new login, for 50 a login that also gives the date of birth, for 40 the
	 * reconnection of a lost session.
	 */
	static void loginCycle() {
		int state = -1954783269 * gameState;
		try {
			if (FormatException.loginStep == 0) {
				if (state == 40 && System.currentTimeMillis() < reconnectTime) {
					return;
				}
				closeLogin();
				loginTask = taskHandler.connectTo(serverHost, serverPort, (byte) 0);
				loginTimeout = System.currentTimeMillis() + 30000L;
				FormatException.loginStep = 1;
			}
			if (System.currentTimeMillis() > loginTimeout) {
				loginFailed(-1);
				return;
			}
			if (FormatException.loginStep == 1) {
				if (loginTask.state == 2) {
					loginFailed(-3);
					return;
				}
				if (loginTask.state != 1) {
					return;
				}
				loginConnection = new LoginContext((java.net.Socket) loginTask.result, 40000);
				loginBuffer.offset = 0;
				loginBuffer.writeByte(-781023195 * PacketType3.PACKET_14.opcode);
				loginConnection.writeBlock(loginBuffer.data, 0, 1, 0);
				FormatException.loginStep = 2;
			}
			if (FormatException.loginStep == 2) {
				if (!loginConnection.isAvailable(1)) {
					return;
				}
				int reply = loginConnection.readUnsignedByte();
				if (reply != 0) {
					loginFailed(reply);
					return;
				}
				FormatException.loginStep = 3;
			}
			if (FormatException.loginStep == 3) {
				if (!readLogin(8)) {
					return;
				}
				serverSeed = loginBuffer.readLongRaw((byte) 0);
				FormatException.loginStep = 4;
			}
			if (FormatException.loginStep == 4) {
				if (!readLogin(2)) {
					return;
				}
				loginSize = loginBuffer.readUnsignedShort();
				FormatException.loginStep = 5;
			}
			if (FormatException.loginStep == 5) {
				if (!readLogin(loginSize)) {
					return;
				}
				powKey = new HexKey(loginBuffer);
				proofOfWork = new ProofOfWork(powKey);
				powNonce = 0L;
				FormatException.loginStep = 6;
			}
			if (FormatException.loginStep == 6) {
				String challenge = powKey.encodeKey();
				int tries = 0;
				while (!proofOfWork.meetsDifficulty(powKey.getSecond(), challenge, powNonce)) {
					++powNonce;
					if (++tries == 20000) {
						return;
					}
				}
				loginBuffer.offset = 0;
				loginBuffer.writeByte(-781023195 * PacketType3.PACKET_19.opcode);
				loginBuffer.writeShort(8);
				loginBuffer.writeLongRaw(powNonce);
				loginConnection.writeBlock(loginBuffer.data, 0, 11, 0);
				sendLogin(state);
				FormatException.loginStep = 7;
			}
			if (FormatException.loginStep == 7) {
				if (!loginConnection.isAvailable(1)) {
					return;
				}
				int reply = loginConnection.readUnsignedByte();
				if (reply != 2) {
					loginFailed(reply);
					return;
				}
				FormatException.loginStep = 8;
			}
			if (FormatException.loginStep == 8) {
				if (!readLogin(1)) {
					return;
				}
				loginSize = loginBuffer.readUnsignedByte();
				FormatException.loginStep = 9;
			}
			if (FormatException.loginStep == 9) {
				if (!readLogin(loginSize)) {
					return;
				}
				loggedIn(state);
			}
		} catch (java.io.IOException e) {
			loginFailed(-2);
		}
	}

	/**
	 * Reads the next length bytes of the login connection into loginBuffer, once all of them
	 * have arrived; loginBuffer is then at its start.
	 */
	static boolean readLogin(int length) throws java.io.IOException {
		if (!loginConnection.isAvailable(length)) {
			return false;
		}
		loginConnection.read(loginBuffer.data, 0, length);
		loginBuffer.offset = 0;
		return true;
	}

	/**
	 * The login packet: [type][size short][revision int], the RSA block ([length short][block])
	 * with the ISAAC seeds, the server's seed, the authenticator code and the password, then the
	 * XTEA block (keyed with the ISAAC seeds) with the username, the date of birth, the window and
	 * random.dat, and the machine's details.
	 */
	static void sendLogin(int state) throws java.io.IOException {
		java.security.SecureRandom random = ColorConverter.createSecureRandom(0);
		isaacSeed = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
		ByteBuffer secure = new ByteBuffer(500);
		secure.writeByte(1);
		for (int i = 0; i < 4; ++i) {
			secure.writeInt(isaacSeed[i]);
		}
		secure.writeLongRaw(serverSeed);
		boolean code = SafeChars.text.length() == 6;
		secure.writeByte(code ? 1 : 0);
		secure.writeInt(code ? Integer.parseInt(SafeChars.text) : 0);
		secure.writeByte(ChatState.optionChecked ? 1 : 0);
		secure.writeStringRaw(ChatState.password);
		if (modulus != null) {
			secure.encryptRsaWithModulus(exponent, modulus, 0);
		} else {
			throw new java.io.IOException("no RSA modulus (client.rsa.modulus) to send the login with");
		}

		ByteBuffer details = new ByteBuffer(2000);
		details.writeStringRaw(ChatState.username);
		if (state == 50 && dateOfBirth != null) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			calendar.setTime(dateOfBirth);
			details.writeByte(1);
			details.writeByte(calendar.get(java.util.Calendar.DAY_OF_MONTH));
			details.writeByte(calendar.get(java.util.Calendar.MONTH) + 1);
			details.writeShort(calendar.get(java.util.Calendar.YEAR));
		} else {
			details.writeByte(0);
		}
		details.writeByte(ConfigHolder.preferences.windowMode);
		details.writeShort(2111337141 * canvasWidth);
		details.writeShort(-1116853935 * canvasHeight);
		MusicPatchNode.writeSeedBytes(details, 0);
		platformInfo().writeVersioned(details, 1585092047);
		details.xteaDecryptRange2(isaacSeed, 0, details.offset * 891446433, -1938420481);

		PacketType3 type = state == 40 ? PacketType3.PACKET_18 : PacketType3.PACKET_16;
		int size = 4 + secure.offset * 891446433 + details.offset * 891446433;
		ByteBuffer packet = new ByteBuffer(3 + size);
		packet.writeByte(-781023195 * type.opcode);
		packet.writeShort(size);
		packet.writeInt(801669917 * protocolVersion);
		packet.writeBytes(secure.data, 0, secure.offset * 891446433, 0);
		packet.writeBytes(details.data, 0, details.offset * 891446433, 0);
		loginConnection.writeBlock(packet.data, 0, packet.offset * 891446433, 0);
	}

	/**
	 * The machine's details sent at login: the system, the Java runtime, the processors and the
	 * memory, the window and the time zone.
	 */
	static PlatformInfo platformInfo() {
		if (platformInfo == null) {
			Runtime runtime = Runtime.getRuntime();
			int heap = (int) (runtime.maxMemory() >> 20);
			platformInfo = new PlatformInfo(PlatformInfo.KIND_DESKTOP, false, WIDTH, HEIGHT, 24, runtime.availableProcessors(), heap, false, heap, 0, java.util.TimeZone.getDefault().getRawOffset() / 60000, 0, System.getProperty("os.name", ""), System.getProperty("os.version", ""), ResourceTaskHandler.javaVendor, ResourceTaskHandler.javaVersion, 0, 0, 0, 0, "", "", new int[3], 0, System.getProperty("os.arch", ""), "");
		}
		return platformInfo;
	}

	/**
	 * Reply 2: [length byte][members byte][player index short]. The connection becomes the game
	 * connection, packets going out through ISAAC keyed with the seeds and coming in through the
	 * seeds plus 50.
	 */
	static void loggedIn(int state) {
		membersWorld = PolynomialMath.unrestricted = isMembers = loginBuffer.readUnsignedByte() == 1;
		localPlayerIndex = loginBuffer.readUnsignedShort() * 644202973;
		packetWriter.cipher = new IsaacCipher(isaacSeed);
		int[] serverKeys = new int[4];
		for (int i = 0; i < 4; ++i) {
			serverKeys[i] = isaacSeed[i] + 50;
		}
		packetWriter.outBuffer.initCipher(serverKeys, (byte) 0);
		packetWriter.discardQueue();
		packetWriter.setStream(loginConnection);
		packetWriter.serverPacket = null;
		packetWriter.expectedCount = 0;
		packetWriter.flushCount = 0;
		loginConnection = null;
		connectionClosed = false;
		FormatException.loginStep = 0;
		retryCount = 0;
		if (state != 40) {
			awaitingPlayerInit = true;
			ArrayHelper.friendSystem = new IgnoreListNodes(LoginType.DEFAULT);
			ArrayHelper.friendSystem.friends = new FriendListNodes(LoginType.DEFAULT);
			ConfigHolder.preferences.applyRememberedUsername(firstCheckboxChecked ? ChatState.username : null, 0);
		}
		SafeChars.text = "";
		NetCache.sendState(true);
		HttpResponse.setGameState(30, 2028812630);
		ColorConverter.sendWindowSettings(0);
	}

	/**
	 * A login that did not succeed: its reply (or -1 for no answer in time, -2 for a broken
	 * connection, -3 for no connection) is shown by the reply code. A lost session is tried again
	 * every two seconds, five times, before the client logs out.
	 */
	static void loginFailed(int reply) {
		closeLogin();
		FormatException.loginStep = 0;
		if (-1954783269 * gameState == 40) {
			retryCount += -2137170333;
			if (reply < 0 && -271838389 * retryCount < 5) {
				reconnectTime = System.currentTimeMillis() + 2000L;
				return;
			}
			logout();
		}
		AnimatedModel.showLoginReply(reply, 0);
	}

	static void closeLogin() {
		if (loginConnection != null) {
			loginConnection.close((byte) 0);
			loginConnection = null;
		}
	}

	/**
	 * Back to the login screen: the connection closes and the game's world is forgotten.
	 */
	static void logout() {
		NetCache.sendState(false);
		SessionRecovery.attempt(0);
		targetWorld = -218664659;
		java.util.Arrays.fill(players, null);
		java.util.Arrays.fill(npcs, null);
		addedCount = 0;
		ClientSession.collisionMap = null;
		// no scene base: the next session's first rebuild loads its scene even on the same spot
		MapState.baseX = 1285367195;
		PacketType2.pendingCount = 815678809;
		retryCount = 0;
		cameraLocked = false;
	}

	/**
	 * One cycle in the game (state 30): the server's packets, the actors' movement and
	 * animations, the keys typed, the root interface and the script events it raised, the
	 * keepalive and the packets that wait to go out. A broken connection ends the session (state
	 * 40); a packet whose handler fails is reported and logs out.
	 */
	static void gameCycle() {
		try {
			for (int i = 0; i < 100 && readPacket(); ++i) {
			}
		} catch (java.io.IOException e) {
			WorldMapSectionData.endSession(0);
			return;
		} catch (RuntimeException e) {
			TableHolder.reportError(null, e, 0);
			logout();
			return;
		}
		if (-1954783269 * gameState != 30) {
			return;
		}
		for (Frame event = (Frame) scriptsWaiting.take(); event != null; event = (Frame) scriptsWaiting.take()) {
			frameQueue.addLast(event);
		}
		int count = -1172132713 * PlayerSync.activeCount;
		for (int i = 0; i < count; ++i) {
			Actor3 player = players[PlayerSync.activeIndexes[i]];
			if (player != null) {
				RadiusState.updateSoundActor(player, 1, 0);
			}
		}
		count = -1662323069 * addedCount;
		for (int i = 0; i < count; ++i) {
			Npc npc = npcs[addedIndexes[i]];
			if (npc != null) {
				RadiusState.updateSoundActor(npc, npc.getSize((byte) 0), 0);
			}
		}
		MapFlags.processPending();
		playSoundEffects();
		typedCount = 0;
		while (keyboard.pollChar()) {
			typedCodes[987699759 * typedCount] = keyboard.lastKeyCode * 537328019;
			typedChars[987699759 * typedCount] = keyboard.lastChar;
			typedCount += -187536177;
		}
		int root = -1500579493 * targetWorld;
		int mouseX = ChatManager.mouseX;
		int mouseY = ChatManager.mouseY;
		int click = ChatManager.clickState;
		if (menuOpen) {
			// the open menu has the mouse: the interfaces see none
			ChatManager.mouseX = -1166741369;
			ChatManager.mouseY = -1713648013;
			ChatManager.clickState = 0;
		} else {
			addSceneMenuEntries();
		}
		Interaction.hovered = Interaction.tooltipWidget = null;
		if (root != -1) {
			loadRoot();
			loadSubs();
			InterfaceUpdater.updateNested(root, 0, 0, WIDTH, HEIGHT, 0, 0, (byte) 0);
		}
		triggerCycle += 1470021333;
		ChatManager.mouseX = mouseX;
		ChatManager.mouseY = mouseY;
		ChatManager.clickState = click;
		menuClick();
		dragCycle();
		for (MenuAction action = (MenuAction) actorEvents.take(); action != null; action = (MenuAction) actorEvents.take()) {
			GameMode.handleAction(action, -1009550654);
		}
		if (logoutTimer != 0) {
			logoutTimer = 0;
			logout();
			return;
		}
		for (Frame event = (Frame) frameQueue.take(); event != null; event = (Frame) frameQueue.take()) {
			PacketSender.runScriptEvent(event, 500000, 475000, 0);
		}
		for (Frame event = (Frame) queue2.take(); event != null; event = (Frame) queue2.take()) {
			PacketSender.runScriptEvent(event, 500000, 475000, 0);
		}
		ScriptOpcodes.sendReflectionReply();
		SocketState.handleSocketState(false, 1543866820);
		try {
			packetWriter.flushPackets(0);
		} catch (java.io.IOException e) {
			WorldMapSectionData.endSession(0);
		}
	}

	/**
	 * Starts the menu of a cycle while it is closed: Cancel at the bottom, "Walk here" on the
	 * ground tile under the mouse, then the players (not the local one) and NPCs the last frame
	 * drew under it, the nearest last, so on top. The interface pass then adds the components
	 * under the mouse (ClickDispatcher).
	 */
	static void addSceneMenuEntries() {
		MusicPatchNode.resetMenuOptions(-1);
		if (!ViewportPicker.enabled) {
			return;
		}
		if (MenuHelper.pickedX != -1) {
			insertMenuItem("Walk here", "", 1, 0, MenuHelper.pickedX, MenuHelper.pickedY, false);
		}
		for (int i = 0; i < 836673267 * ViewportPicker.scrollOffset; ++i) {
			long tag = ViewportPicker.packedCells[i];
			int kind = (int) (tag >>> 14 & 3L);
			int index = ViewportPicker.unpackC(tag);
			if (kind == 0 && players[index] != null && players[index] != ClientSession.collisionMap) {
				SortComparatorClient.drawAndAddToMenu(players[index], index, ViewportPicker.unpackA(tag), ViewportPicker.unpackB(tag), (byte) 0);
			} else if (kind == 1 && npcs[index] != null) {
				PackedPosition.addNpcToMenu(npcs[index], index, ViewportPicker.unpackA(tag), ViewportPicker.unpackB(tag), 0);
			}
		}
	}

	/**
	 * What a click does with the menu. Closed: a left click runs the top entry, or keeps it for the
	 * release when the press began an item drag (dragCycle; a component drag kept it as it began,
	 * HuffmanCoder.beginWidgetDrag); a right click opens the menu at the click. Open: a click on an
	 * entry runs it, and any click closes the menu, as does the mouse going more than 10 pixels
	 * away from it.
	 */
	static void menuClick() {
		int count = 1625323771 * menuOptionsCount;
		int click = 505065843 * ChatManager.clickState;
		int x = 1216657077 * ChatManager.clickX;
		int y = -556288967 * ChatManager.clickY;
		if (menuOpen) {
			if (click != 0) {
				menuOpen = false;
				if (x >= menuX && x < menuX + menuWidth && y >= menuY + 3 && y < menuY + 3 + count * 15) {
					menuAction(menuEntry(count - 1 - (y - menuY - 3) / 15));
				}
			} else if (!mouseIn(menuX - 10, menuY - 10, menuWidth + 20, menuHeight + 20)) {
				menuOpen = false;
			}
		} else if (click == 1 && count > 0) {
			if (dragTarget == null && GameState.modeHolder == null) {
				menuAction(menuEntry(count - 1));
			} else if (dragTarget == null) {
				Widgets.invalidate(count - 1, 1469144043);
			}
		} else if (click == 2 && count > 0) {
			menuWidth = 0;
			for (int i = 0; i < count; ++i) {
				menuWidth = Math.max(menuWidth, boldFont == null ? 0 : boldFont.stringWidth(menuText(i)));
			}
			menuWidth += 8;
			menuHeight = count * 15 + 6;
			menuX = Math.max(0, Math.min(x - menuWidth / 2, WIDTH - menuWidth));
			menuY = Math.max(0, Math.min(y, HEIGHT - menuHeight));
			menuOpen = true;
		}
	}

	static int[] menuEntry(int index) {
		return new int[] {menuOpcodes[index], menuIdentifiers[index], menuArguments1[index], menuArguments2[index]};
	}

	static String menuText(int index) {
		return menuTargets[index].isEmpty() ? menuActions[index] : menuActions[index] + " " + menuTargets[index];
	}

	/**
	 * Runs a menu entry {opcode, identifier, argument 1, argument 2}. Opcodes: 1 walk here (the
	 * arguments: the tile); 2 op number identifier of a component (argument 1 its child index,
	 * argument 2 its id), whose op listener runs; 3 the design-interface button of such a
	 * component (MilliClockTracker.handleContentTypeAction); 9 to 13 the actions of the NPC of index
	 * identifier (the option packet); 44 to 46 those of the player of index identifier (options 1
	 * to 3 of TextTags.sendPlayerOption); 33 to 37 the inventory actions of item identifier in cell
	 * argument 1 of grid argument 2 (the ITEM_ACTION packet: the grid, the cell, the item, the
	 * action). 1003 (Examine) and 1006 (Cancel) do nothing.
	 */
	static void menuAction(int[] entry) {
		int opcode = entry[0];
		if (opcode == 1) {
			walkTo(entry[2], entry[3]);
		} else if (opcode == 2) {
			RtComponent.invokeOption(entry[1], entry[3], entry[2], -1, "", (byte) 0);
		} else if (opcode == 3) {
			CacheNode widget = WorldMapDecoration.getSubElement(entry[3], entry[2], 0);
			if (widget != null) {
				MilliClockTracker.handleContentTypeAction(widget, (byte) 0);
			}
		} else if (opcode >= 9 && opcode <= 13) {
			ContextCloser.sendInteraction(entry[1], 0, opcode - 9, true, (byte) 6);
		} else if (opcode >= 44 && opcode <= 46 && players[entry[1]] != null) {
			TextTags.sendPlayerOption(opcode - 43, players[entry[1]].username.getName(251857935), (byte) 64);
		} else if (opcode >= 33 && opcode <= 37) {
			OutgoingPacket packet = PacketBuilder.create(PacketType.ITEM_ACTION, packetWriter.cipher, 0);
			packet.buffer.writeInt(entry[3]);
			packet.buffer.writeShort(entry[2]);
			packet.buffer.writeShort(entry[1]);
			packet.buffer.writeByte(opcode - 33);
			packetWriter.queue(packet, 0);
		}
	}

	/**
	 * The route from the local player's tile to scene tile (x, y) over the collision map of
	 * the plane (PathFinder; the route stays in ValueLookup); when there is one, the tile becomes
	 * the walk destination the minimap flags, and the WALK packet sends the tile to the server
	 * (its world x and y, shorts).
	 */
	static void walkTo(int x, int y) {
		Actor3 player = ClientSession.collisionMap;
		if (player == null) {
			return;
		}
		for (int[] row : ValueLookup.directions) {
			java.util.Arrays.fill(row, 0);
		}
		RouteStrategy toTile = new RouteStrategy() {
			public boolean checkStepWithCost(int tileX, int tileY, int size, CollisionMap map, int guard) {
				return tileX == x && tileY == y;
			}
			public boolean checkStep(int tileX, int tileY, int size, CollisionMap map) { return false; }
			public boolean checkWall(int tileX, int tileY, int size, CollisionMap map) { return false; }
			public boolean checkDoor(int tileX, int tileY, int size, CollisionMap map) { return false; }
			public boolean checkBlocked(int tileX, int tileY, int size, CollisionMap map) { return false; }
		};
		if (PathFinder.findPath(player.pathX[0], player.pathY[0], 1, toTile, collisionMaps[ClientState.plane * 1258940689], -1815573650)) {
			destX = x * -479959857;
			destY = y * 80222243;
			OutgoingPacket packet = PacketBuilder.create(PacketType.WALK, packetWriter.cipher, 0);
			packet.buffer.writeShortBE(x + -221852981 * LocalOffsetX.baseX, 0);
			packet.buffer.writeShortBE(y + -624288385 * LocalOffsetY.baseY, 0);
			packetWriter.queue(packet, 0);
		}
	}

	/**
	 * The component drag a press began (HuffmanCoder.beginWidgetDrag: dragTarget, dragParent).
	 * Once the held mouse is more than 5 pixels from the press, the component follows it within
	 * dragParent (WidgetRenderer) as the hover actor, for which the interface pass picks a drop
	 * target (pendingActor). The item drag a press on a grid cell began (ClickDispatcher:
	 * GameState.modeHolder, activeSlot) counts its cycles in scrollThreshold; WidgetRenderer draws
	 * the item where the mouse takes it. The release ends the drag; a press that never moved was a
	 * click, and the menu entry kept at the press runs then.
	 */
	static void dragCycle() {
		if (dragTarget == null && GameState.modeHolder == null) {
			return;
		}
		ScriptState.dragState += -171361311;
		scrollThreshold += -1934993255;
		if (1098515589 * ChatManager.buttonState != 0) {
			if (!dragging && (Math.abs(-625005879 * ChatManager.mouseX - 1216657077 * ChatManager.clickX) > 5 || Math.abs(-1075873467 * ChatManager.mouseY - -556288967 * ChatManager.clickY) > 5)) {
				dragging = widgetDragActive = widgetDragMoved = true;
				draggedWidget = hoverActor = dragTarget;
				selectedActor = dragParent;
				pressedEntry = null;
			}
			return;
		}
		if (pressedEntry != null) {
			menuAction(pressedEntry);
		}
		dragTarget = dragParent = draggedWidget = hoverActor = selectedActor = pendingActor = null;
		GameState.modeHolder = null;
		dragging = widgetDragActive = widgetDragMoved = false;
		ScriptState.dragState = 0;
		pressedEntry = null;
		draggingWidgetChanged(-1);
	}

	/**
	 * The menu over the game: while closed, the top entry in the top left corner (when there is
	 * more than Cancel); while open, a box of the entries, top entry first, the one under the
	 * mouse in yellow.
	 */
	static void drawMenu() {
		int count = 1625323771 * menuOptionsCount;
		if (boldFont == null) {
			return;
		}
		Rasterizer.setClip(0, 0, WIDTH, HEIGHT);
		if (!menuOpen) {
			if (count > 1) {
				boldFont.draw(menuText(count - 1), 4, 15, 16777215, 0);
			}
			return;
		}
		Rasterizer.fillRect(menuX, menuY, menuWidth, menuHeight, 6116423);
		Rasterizer.drawBox(menuX, menuY, menuWidth, menuHeight, 0);
		for (int row = 0; row < count; ++row) {
			int y = menuY + 3 + row * 15;
			boldFont.draw(menuText(count - 1 - row), menuX + 4, y + 12, mouseIn(menuX, y, menuWidth, 15) ? 16776960 : 16777215, 0);
		}
	}

	/**
	 * The queued sound effects: each waits out its delay in cycles, then plays through the sound
	 * effect mixer, as loud as the settings say and, for an area sound (location radius + (tile y
	 * << 8) + (tile x << 16)), fading with the local player's distance from its tile; it plays
	 * again while loops remain. A sound not loaded ten cycles after its time is dropped.
	 */
	static void playSoundEffects() {
		for (int i = 0; i < 1205447809 * soundEffectCount; ++i) {
			if (--soundEffectDelays[i] > 0) {
				continue;
			}
			RawSound sound = soundEffects[i];
			if (sound == null) {
				sound = soundEffects[i] = soundEffectLoader.loadRawSound(soundEffectIds[i], new int[] {22050}, 0);
			}
			if (sound != null) {
				int volume = ConfigHolder.preferences.getSoundEffectVolumeEncoded(0);
				int location = soundEffectLocations[i];
				if (location != 0) {
					volume = ConfigHolder.preferences.getAreaSoundVolume((byte) 0);
					int radius = location & 255;
					Actor3 player = ClientSession.collisionMap;
					int distance = player == null ? radius : Math.max(Math.abs((location >> 16 & 255) - (player.x * 2082301251 >> 7)), Math.abs((location >> 8 & 255) - (player.y * 201162729 >> 7))) - 1;
					volume = distance >= radius ? 0 : volume * (radius - Math.max(distance, 0)) / radius;
				}
				PatchSettings stream = PatchSettings.create(sound, 256 * sound.sampleCount / 22050, volume * 16384 / 127, 8192);
				if (stream != null && volume > 0) {
					soundMixer.addStream(stream);
				}
				if (soundEffectLoops[i] > 1) {
					--soundEffectLoops[i];
					soundEffectDelays[i] = sound.samples.length * 50 / Math.max(sound.sampleCount, 1);
					continue;
				}
			} else if (soundEffectDelays[i] >= -10) {
				continue;
			}
			int last = 1205447809 * soundEffectCount - 1;
			for (int j = i; j < last; ++j) {
				soundEffectIds[j] = soundEffectIds[j + 1];
				soundEffectLoops[j] = soundEffectLoops[j + 1];
				soundEffectDelays[j] = soundEffectDelays[j + 1];
				soundEffects[j] = soundEffects[j + 1];
				soundEffectLocations[j] = soundEffectLocations[j + 1];
			}
			soundEffectCount -= 1413649281;
			queuedSoundEffectCountChanged(-1);
			--i;
		}
	}

	/**
	 * Reads one server packet when all of it has arrived: [opcode + ISAAC key], a size byte or
	 * short for the packets of length -1 or -2 in PacketType2, then the body into
	 * PacketWriter.outBuffer at offset 0, which the packet's handler reads.
	 */
	static boolean readPacket() throws java.io.IOException {
		PacketWriter writer = packetWriter;
		LoginContext stream = writer.currentStream(0);
		if (stream == null) {
			return false;
		}
		ValueWriter in = writer.outBuffer;
		if (writer.serverPacket == null) {
			if (!stream.isAvailable(1)) {
				return false;
			}
			stream.read(in.data, 0, 1);
			in.offset = 0;
			int opcode = in.readByte2(0);
			writer.serverPacket = serverPackets[opcode];
			if (writer.serverPacket == null) {
				throw new java.io.IOException("server packet " + opcode);
			}
			writer.expectedCount = writer.serverPacket.getLength() * 1582028483;
		}
		int length = 394725867 * writer.expectedCount;
		if (length < 0) {
			int sizeBytes = -length;
			if (!stream.isAvailable(sizeBytes)) {
				return false;
			}
			stream.read(in.data, 0, sizeBytes);
			in.offset = 0;
			length = sizeBytes == 1 ? in.readUnsignedByte() : in.readUnsignedShort();
			if (length > in.data.length) {
				throw new java.io.IOException("server packet length " + length);
			}
			writer.expectedCount = length * 1582028483;
		}
		if (!stream.isAvailable(length)) {
			return false;
		}
		stream.read(in.data, 0, length);
		in.offset = 0;
		PacketType2 packet = writer.serverPacket;
		writer.spareB = writer.spareA;
		writer.spareA = writer.serverPacketA;
		writer.serverPacketA = packet;
		writer.serverPacket = null;
		handlePacket(packet, length);
		return true;
	}

	/**
	 * Hands a server packet to the code the files hold for it. A packet with no handler is read
	 * and dropped.
	 */
	static void handlePacket(PacketType2 packet, int length) {
		ValueWriter in = packetWriter.outBuffer;
		if (packet == PLAYER_INFO) {
			PlayerSync.readSyncedPlayersShort(in, length);
		} else if (packet == NPC_INFO_SMALL || packet == NPC_INFO_LARGE) {
			in.startBitAccess(0);
			WorldMapSectionData.readNpcUpdates(packet == NPC_INFO_LARGE, in, (byte) 100);
		} else if (packet == REBUILD_NORMAL) {
			if (awaitingPlayerInit) {
				PlayerSync.initLocalPlayer(in);
				awaitingPlayerInit = false;
			}
			RadiusState.loadMapRegions(false, in, -2131298655);
		} else if (packet == REBUILD_REGION) {
			RadiusState.loadMapRegions(true, in, -2131298655);
		} else if (packet == ZONE_BASE) {
			GameState.volume = in.readUnsignedByte() * 306414137;
			Session.baseY = in.readUnsignedByte() * 356767877;
		} else if (packet == IF_OPEN_TOP) {
			targetWorld = in.readUnsignedShort() * 218664659;
			rootLoaded = false;
			loadRoot();
		} else if (packet == IF_OPEN_SUB) {
			int parent = in.readInt();
			int group = in.readUnsignedShort();
			PolynomialRoots.openSubInterface(parent, group, in.readUnsignedByte(), 0);
		} else if (packet == VARP) {
			int id = in.readUnsignedShort();
			int value = in.readInt();
			Varps.varpValues[id] = value;
			Varps.varpBits[id] = value;
			valueChanges[(valueChangeCount += 456253113) * -123811959 - 1 & 31] = id;
		} else if (packet == MESSAGE_GAME) {
			int type = in.readUnsignedByte();
			ChatManager.addMessage(type, "", in.readStringRaw(0), 0);
		} else if (packet == IGNORE_LIST) {
			ArrayHelper.friendSystem.readIgnoreListB(in, length, (short) 0);
			Definitions.tickMessages();
		} else if (packet == FRIENDS_LIST) {
			ArrayHelper.friendSystem.friends.readFriendList(in, length);
			Definitions.tickMessages();
		} else if (packet == MESSAGE_PRIVATE) {
			String sender = in.readStringRaw(0);
			ChatManager.addMessage(3, sender, TextUtil.formatText(FontMetrics.escape(Crypto.readStringPrimary(in))), 0);
		} else if (packet == UPDATE_STAT) {
			int skill = in.readUnsignedByte();
			int xp = in.readInt();
			currentLevels[skill] = in.readUnsignedByte();
			experience[skill] = xp;
			baseLevels[skill] = 1;
			for (int i = 0; i < SkillXp.xpTable.length - 1; ++i) {
				if (xp >= SkillXp.xpTable[i]) {
					baseLevels[skill] = i + 2;
				}
			}
			statChanges[(statChangeCount += -330248885) * -1582541725 - 1 & 31] = skill;
		} else if (packet == LOGOUT) {
			logout();
		} else if (packet == MACHINE_ID) {
			WorldMapIcon.copyPayload(in, in.offset * 891446433, (byte) 0);
		} else if (packet == CLAN_SETTINGS_FULL) {
			int slot = in.readUnsignedByte();
			WordCharCheck settings = length == 1 ? null : new WordCharCheck(in);
			if (slot == 255) {
				CubicBezier.sharedState = settings;
			} else {
				widgetEntries[slot] = settings;
			}
		} else if (packet == CLAN_SETTINGS_DELTA) {
			int slot = in.readUnsignedByte();
			new EntryContainer(in).executeChain(slot == 255 ? CubicBezier.sharedState : widgetEntries[slot], (byte) 0);
		} else if (packet == CLAN_CHANNEL_FULL) {
			int slot = in.readUnsignedByte();
			WidgetWriter channel = length == 1 ? null : new WidgetWriter(in);
			if (slot == 255) {
				WidgetWriter.primary = channel;
			} else {
				entryLists[slot] = channel;
			}
		} else if (packet == CLAN_CHANNEL_DELTA) {
			int slot = in.readUnsignedByte();
			new WidgetContainer(in).apply(slot == 255 ? WidgetWriter.primary : entryLists[slot]);
		} else if (packet == TRADING_POST_HISTORY) {
			PermissionCheck.tradingPostHistory = new LoginSettings(in);
		} else if (packet == PLAY_SONG) {
			ReflectionRegistry.playSong(in.readInt(), 598525300);
		} else if (packet == REFLECTION_CHECK) {
			ReflectionRegistry.readInvocationsLegacy(in, 0);
		} else if (packet == TRADING_POST_OFFER) {
			int slot = in.readUnsignedByte();
			records[slot] = new GrandExchangeOffer(in);
		} else if (packet == CAMERA_MOVE_TO) {
			lockCamera();
			cameraMoveX = in.readUnsignedByte() * 128 + 64;
			cameraMoveZ = in.readUnsignedByte() * 128 + 64;
			cameraMoveY = CacheCleaner.interpolateHeight(cameraMoveX, cameraMoveZ, ClientState.plane * 1258940689, 0) - in.readUnsignedShort();
			SocketState.tickCounter = in.readUnsignedByte() * -498978885;
			Archive.requestCount = in.readUnsignedByte() * 695322341;
		} else if (packet == CAMERA_TURN_TO) {
			lockCamera();
			cameraTurnPitch = in.readUnsignedShort();
			cameraTurnYaw = in.readUnsignedShort();
			CameraSpeed.baseSpeed = in.readUnsignedByte() * 552353327;
			CameraScale.speedScale = in.readUnsignedByte() * 1459147727;
		} else if (packet == CAMERA_RESET) {
			cameraLocked = false;
		} else if (packet == SCRIPT_RUN || packet == UI_SCRIPT) {
			Frame event = new Frame();
			event.script = CacheNode.readListener(in);
			PacketSender.runScriptEvent(event, 500000, 475000, 0);
		} else if (packet == UPDATE_INV_FULL) {
			// a grid's cells from the first, each an item id + 1 and a count; the cells after the
			// packet's last are emptied
			CacheNode grid = BitMath.getCachedNode(in.readInt(), 361559239);
			for (int cell = 0; grid != null && cell < grid.spriteIds.length; ++cell) {
				boolean given = 891446433 * in.offset < length;
				grid.spriteIds[cell] = given ? in.readUnsignedShort() : 0;
				grid.spriteFlags[cell] = given ? in.readInt() : 0;
			}
		} else if (packet == UPDATE_RUN_ENERGY) {
			runEnergy = in.readUnsignedByte() * 2103827033;
		} else if (packet == UPDATE_WEIGHT) {
			weight = in.readShort() * -1638846313;
		} else if (packet == SET_HINT_ARROW) {
			// the type (2 over a tile), the tile's x and y, the fine x and y in it (cameraY is the
			// fine y) and the height, which the drawing doubles
			mapState = in.readUnsignedByte() * 362180561;
			cameraX = in.readUnsignedShort() * 435953095;
			cameraOffsetY = in.readUnsignedShort() * -794011085;
			cameraOffsetX = in.readUnsignedByte() * 882582957;
			cameraY = in.readUnsignedByte() * -404911225;
			cameraZ = in.readUnsignedByte() * 1880779329;
		} else {
			ScriptOpcodeType[] kinds = ScriptOpcodeType.getGroups();
			for (int i = 0; i < kinds.length; ++i) {
				if (packet == ZONE_PACKETS[i]) {
					IndexedPriorityQueue.applyAction(kinds[i], 0);
				}
			}
		}
	}

	/**
	 * Lays the root interface out and runs its on-load scripts, once its group is on disk.
	 */
	static void loadRoot() {
		int root = -1500579493 * targetWorld;
		if (!rootLoaded && GroupLoader.isLoaded(root, -749025219)) {
			rootLoaded = true;
			InterfaceUpdater.layoutInterface(root, 1, 0);
			ByteArrayPool.loadResource(root, (byte) 0);
		}
	}

	/**
	 * Lays each interface opened inside a component out in it and runs its on-load scripts, once
	 * its group, not on disk when it was opened, is loaded.
	 */
	static void loadSubs() {
		for (WidgetParent parent = (WidgetParent) interfaceParents.first(); parent != null; parent = (WidgetParent) interfaceParents.next()) {
			int group = 675621627 * parent.widgetId;
			if (!parent.loaded && GroupLoader.isLoaded(group, -749025219)) {
				parent.loaded = true;
				int parentId = (int) parent.hash;
				ActorMover.layoutContents(CacheNode.slots[parentId >> 16], BitMath.getCachedNode(parentId, 361559239), false, (byte) 96);
				ByteArrayPool.loadResource(group, (byte) 0);
			}
		}
	}

	/** Holds the camera where it is: the axes no camera packet targets stay there. */
	static void lockCamera() {
		if (!cameraLocked) {
			cameraLocked = true;
			cameraMoveX = -470749663 * TextureProviderImpl.instanceCount;
			cameraMoveY = -1913824329 * CameraJitter.cameraY;
			cameraMoveZ = -84985137 * InterfaceUtils.cameraPositionZ;
			cameraTurnPitch = 1266786605 * CameraOffset.pitch;
			cameraTurnYaw = 1991455261 * WorldMapSection.instanceCount;
		}
	}

	/**
	 * Draws the current game state into the raster and puts the raster on the canvas: the loading
	 * bar until the title screen is loaded, the login screen, or the game with, while the scene
	 * loads or the connection is lost, a box saying so.
	 */
	static void draw() {
		rasterProvider.setRaster();
		int state = -1954783269 * gameState;
		if (state == 25) {
			ReflectEntry.drawTextBox(Strings.loadingText, true, (byte) 0);
		} else if (state == 30 || state == 40) {
			int root = -1500579493 * targetWorld;
			ViewportPicker.enabled = false;
			if (root != -1 && GroupLoader.isLoaded(root, -749025219)) {
				Rasterizer.fillRect(0, 0, WIDTH, HEIGHT, 0);
				trailCount = 0;
				hasInput = true;
				IconPainter.drawInterface(root, 0, 0, WIDTH, HEIGHT, 0, 0, -1, 0);
				if (ScriptState.pendingWidgets != null) {
					WidgetRenderer.drawWidgetTree(ScriptState.pendingWidgets, -1412584499, 0, 0, WIDTH, HEIGHT, EntryComparator.pendingX * 2044611391, ScriptState.pendingY * 1567971571, -1, (byte) 6);
					ScriptState.pendingWidgets = null;
				}
			} else if (ClientSession.collisionMap != null && TrigTables.hueMapper != null) {
				HttpResponse.renderGameFrame(0, 0, WIDTH, HEIGHT, 1258940689);
			} else {
				Rasterizer.fillRect(0, 0, WIDTH, HEIGHT, 0);
			}
			if (state == 40) {
				ReflectEntry.drawTextBox("Connection lost" + TextTags.lineBreak + "Please wait - attempting to reestablish", true, (byte) 0);
			} else {
				drawMenu();
			}
		} else if (ChatState.titleLoaded) {
			Archive.drawLoginScreen(boldFont, plainFont, smallFont, (short) 161);
		} else {
			Rasterizer.fillRect(0, 0, WIDTH, HEIGHT, 0);
			int width = -1371284061 * ChatState.loadingPercent * 3;
			Rasterizer.drawBox(WIDTH / 2 - 152, HEIGHT / 2 - 18, 304, 34, 9179409);
			Rasterizer.drawBar(WIDTH / 2 - 150, HEIGHT / 2 - 16, width, 30, 9179409);
			if (boldFont != null) {
				boldFont.drawCentered(ChatState.loadingStatus, WIDTH / 2, HEIGHT / 2 + 5, 16777215, -1);
			}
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
			InputState.pendingEventY = event.getY() * -692291357;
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

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		synchronized (InputState.lock) {
			InputState.pendingWheel += event.getWheelRotation();
		}
		event.consume();
	}

	// Host hooks: each tells the callbacks what happened and nothing more.

	static void onCameraPitchChanged(int index) {
		callbacks.post("cameraPitchChanged", null);
	}

	static void onCameraPitchTargetChanged(int index) {
		callbacks.post("cameraPitchTargetChanged", -411143469 * cameraPitchTarget);
	}

	/**
	 * The world-select screen: a row a world (id, population, activity), the client's world in the
	 * bold font.
	 */
	static void drawAlternateScreen(ActionCache boldFont, ActionCache plainFont, int guard) {
		callbacks.post("drawAlternateScreen", new Object[] {boldFont, plainFont});
		int x = -45097143 * ChatState.screenOffsetX;
		Rasterizer.fillRect(0, 0, WIDTH, HEIGHT, 0);
		for (int row = 0; row < -8455751 * Widget2.count; ++row) {
			Widget2 world = WidgetTable.worldList[row];
			ActionCache font = 1427237969 * world.id == -791246561 * worldId ? boldFont : plainFont;
			int y = 40 + 20 * row;
			font.draw(String.valueOf(1427237969 * world.id), x + 100, y, 16777215, 0);
			font.draw(String.valueOf(-1379842523 * world.population), x + 200, y, 16777215, 0);
			font.draw(world.activity, x + 300, y, 16777215, 0);
		}
	}

	/**
	 * The title screen's world button opens the world-select screen once the list is there; on
	 * that screen a click on a world's row makes it the client's world (its id, and its host for
	 * the game's connection) and any click closes the screen. True while the screen takes the
	 * input.
	 */
	static boolean selectWorld() {
		int x = -45097143 * ChatState.screenOffsetX;
		if (!ChatState.alternateScreen) {
			ChatState.alternateScreen = TextTags.font != null && clickedIn(x + 5, 463, 100, 35);
			return ChatState.alternateScreen;
		}
		if (505065843 * ChatManager.clickState != 1) {
			return true;
		}
		for (int row = 0; row < -8455751 * Widget2.count; ++row) {
			if (clickedIn(x, 25 + 20 * row, 765, 20)) {
				worldId = 1427237969 * WidgetTable.worldList[row].id * 39432927;
				serverHost = WidgetTable.worldList[row].host;
			}
		}
		ChatState.alternateScreen = false;
		return true;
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
		TextUtil.updateMovement(actor, size);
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

	/**
	 * The client flag of script opcodes 3127 (set) and 3128 (get).
	 */
	static void setClientFlag(boolean value, int guard) {
		clientFlag = value;
	}

	static boolean isClientFlag(byte guard) {
		return clientFlag;
	}

	/**
	 * The highest plane drawn when the roofs follow the camera: the current plane while a tile
	 * above the camera's tile is roofed, otherwise all planes.
	 */
	static int renderPlane(int guard) {
		return BrightnessMode.roofPlane(TextureProviderImpl.instanceCount * -470749663 >> 7, InterfaceUtils.cameraPositionZ * -84985137 >> 7);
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
		return CacheCleaner.underlayIds;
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
