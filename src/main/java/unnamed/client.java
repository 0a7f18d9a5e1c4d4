package unnamed;

import java.applet.Applet;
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
public final class client extends Applet implements RSClient {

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
	static boolean isMembers;
	static boolean membersWorld;
	static boolean memberActive;
	static boolean lowMemory;
	static boolean lowDetailMode;
	static boolean lowCpu;
	static int protocolVersion = 0;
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
	static int[] npcPalette = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
	static CollisionMap[] collisionMaps = new CollisionMap[4];
	static NodeDeque[][][] groundItems = new NodeDeque[4][104][104];
	static NodeDeque projectiles = new NodeDeque();
	static NodeDeque graphicsObjects = new NodeDeque();
	static NodeDeque mapFlagList = new NodeDeque();
	static NodeDeque clientState = new NodeDeque();
	static int[] objectLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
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
	static int tooltipColor = 0;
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

	public client() {
		instance = this;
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
		callbacks.post("usernameChanged", UsernameHolder.username);
	}

	static void loginIndex(int index) {
		callbacks.post("loginIndexChanged", ChatState.loginIndex);
	}

	static void gameStateChanged(int index) {
		callbacks.post("gameStateChanged", -1954783269 * gameState);
	}

	static void setLeftTitleSprite(int index) {
		callbacks.post("leftTitleSpriteChanged", LeftTitle.sprite);
	}

	static void setRightTitleSprite(int index) {
		callbacks.post("rightTitleSpriteChanged", RightTitle.sprite);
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
		ComparatorBase.runScript(event, limit, mode, guard);
	}

	static void copy$addObjects(int plane, int x, int y, int objectId, int rotation, int type, ViewportState scene, CollisionData collision, int guard) {
		TerrainLocs.addTileLocation(plane, x, y, objectId, rotation, type, scene, collision, guard);
	}

	static void copy$updateActorSequence(TextUtil actor, int size, int guard) {
		RadiusState.updateActorSequence(actor, size, guard);
	}

	static void copy$addWidgetItemMenuItem(CacheNode widget, ComponentDef item, int slot, int actionIndex, boolean flag, int guard) {
		IntBoolSetting.addItemMenuItem(widget, item, slot, actionIndex, flag, guard);
	}

	static void copy$findItemDefinitions(String input, boolean postSearch, int guard) {
		LazyFile.findItemDefinitions(input, postSearch, guard);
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
		return CacheCleaner.flags;
	}

	@Override
	public int[][][] getTileOverlays() {
		return CacheCleaner.overlays;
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
