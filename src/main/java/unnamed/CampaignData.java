/*
 * Holds one campaign's content, fetched from a URL, and tracks how far loading has got in an int
 * state. A load method clears the object and starts a fetch through an ActionDispatcher. Repeated
 * update calls then run, depending on state, either the response parser or the image check. The
 * parser reads the JSON "message" object's images, labels, behaviour and meta sections into the
 * lists and maps; the image check waits for every image fetch. Each section is parsed under its
 * own try, so one bad section is emptied while the others stay. Two unrelated static helpers
 * follow: one picks which ground entries a tile shows, and one formats a count.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CampaignData
{
    /**
     * ArchiveChecks and StringBehaviour entries, one per behaviour key other than clickbounds and
     * endpoint. Parsing only appends, so the list relies on reset before each new load to avoid
     * duplicates.
     */
    ArrayList behaviours;
    /**
     * ImageEntry items, each with its own Archive fetch started during parsing and a placement
     * array.
     */
    ArrayList images;
    ArrayList labels;
    /**
     * Meta keys whose value was an int, or the strings "true"/"false" stored as 1/0.
     */
    Map intValues;
    /**
     * Meta keys whose value was any other string; a key lands in only one of the two maps per
     * parse.
     */
    Map stringValues;
    /**
     * Stored as a product: writers multiply by a constant and readers such as update multiply by
     * 575930881. Only 0, set when a fetch has just started, reads back plainly.
     */
    int state;
    /**
     * Pending fetch of the campaign JSON; set by a load method and nulled by reset or once the
     * response is parsed.
     */
    Archive loader;
    static final int FLAG_NONE = 0;
    public static final int FLAG_BEHAVIOUR = 2;
    /**
     * Four floats; reset writes 0,0,1,1 into whichever array is current, while behaviour parsing
     * replaces the array reference.
     */
    float[] clickBounds;
    /**
     * From the behaviour section's "endpoint" key; null after reset or a failed behaviour parse.
     */
    String endpoint;
    String url;
    /**
     * Same value the int lookups return for an absent key.
     */
    public static final int NOT_FOUND = -1;
    static Bitmap[] stateHandlers;
    
    /**
     * Starts with empty collections and a zeroed four-float array (not the 0,0,1,1 that reset
     * writes). The starting state is not written anywhere else in this class; update acts on it
     * only if it reads as 0 or 1 through the multiplier.
     */
    public CampaignData() {
        this.endpoint = null;
        this.clickBounds = new float[4];
        this.state = -632290817;
        this.behaviours = new ArrayList();
        this.images = new ArrayList();
        this.labels = new ArrayList();
        this.intValues = new HashMap();
        this.stringValues = new HashMap();
    }
    
    /**
     * Reads state through the same multiplier update uses; the byte is ignored.
     */
    public int getStateCount(final byte b) {
        try {
            return 575930881 * this.state;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.c(" + ')');
        }
    }
    
    /**
     * Uses a different multiplier from the other state getters, so for the same state it returns a
     * different number.
     */
    public int getStateCode() {
        return -1822056067 * this.state;
    }
    
    public int getStateValue() {
        return 575930881 * this.state;
    }
    
    public int getStateNumber() {
        return 575930881 * this.state;
    }
    
    /**
     * Returns -1 for an absent key, so a meta value of -1 cannot be told apart from a missing one.
     * A "true" meta string gives 1 here, and "false" gives 0. The byte is ignored.
     */
    public int getIntValue(final String s, final byte b) {
        try {
            return this.intValues.containsKey(s) ? ((int)this.intValues.get(s)) : -1;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.x(" + ')');
        }
    }
    
    /**
     * Same lookup as getIntValue, without the exception wrapping.
     */
    public int getIntByName(final String s) {
        return this.intValues.containsKey(s) ? ((int)this.intValues.get(s)) : -1;
    }
    
    public int getMetaInt(final String s) {
        return this.intValues.containsKey(s) ? ((int)this.intValues.get(s)) : -1;
    }
    
    public int getMetaIntOrDefault(final String s) {
        return this.intValues.containsKey(s) ? ((int)this.intValues.get(s)) : -1;
    }
    
    /**
     * Returns the stored string, or null when absent. For a present key, a b of 8 or less ends in
     * an exception instead of a value.
     */
    public String getStringValue(final String s, final byte b) {
        try {
            Object value;
            if (this.stringValues.containsKey(s)) {
                if (b <= 8) {
                    throw new IllegalStateException();
                }
                value = this.stringValues.get(s);
            }
            else {
                value = null;
            }
            return (String)value;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.h(" + ')');
        }
    }
    
    /**
     * Null for an absent key; ints and true/false values are in the other map, so they are not
     * found here.
     */
    public String findStringByName(final String s) {
        return (String)(this.stringValues.containsKey(s) ? this.stringValues.get(s) : null);
    }
    
    public String findStringValue(final String s) {
        return (String)(this.stringValues.containsKey(s) ? this.stringValues.get(s) : null);
    }
    
    /**
     * Returns the live list, not a copy, so reset clears what a caller holds and a caller's
     * changes reach this object.
     */
    public ArrayList getImages(final int n) {
        try {
            return this.images;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.j(" + ')');
        }
    }
    
    public ArrayList getImageList() {
        return this.images;
    }
    
    public ArrayList getImageEntries() {
        return this.images;
    }
    
    public ArrayList getLabels() {
        return this.labels;
    }
    
    public ArrayList getLabelList() {
        return this.labels;
    }
    
    public ArrayList getLabelEntries() {
        return this.labels;
    }
    
    /**
     * Returns every label; the byte does not filter anything.
     */
    public ArrayList getLabelsByFlag(final byte b) {
        try {
            return this.labels;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.y(" + ')');
        }
    }
    
    /**
     * Live list of parsed behaviour entries; empty until a parse with a behaviour section
     * succeeds.
     */
    public ArrayList getBehaviours(final int n) {
        try {
            return this.behaviours;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.n(" + ')');
        }
    }
    
    public ArrayList getBehaviourList() {
        return this.behaviours;
    }
    
    public ArrayList getBehaviourEntries() {
        return this.behaviours;
    }
    
    public ArrayList getBehaviourItems() {
        return this.behaviours;
    }
    
    /**
     * Null until a parse reads a behaviour section; the int is ignored.
     */
    public String getEndpoint(final int n) {
        try {
            return this.endpoint;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.d(" + ')');
        }
    }
    
    public String getEndpointValue() {
        return this.endpoint;
    }
    
    public String getEndpointName() {
        return this.endpoint;
    }
    
    public String getEndpointString() {
        return this.endpoint;
    }
    
    /**
     * Starts a new fetch. It returns false with nothing changed for a null or empty URL or a null
     * dispatcher. An n equal to -1443201367 throws, which reaches the caller wrapped.
     */
    public boolean load(final String url, final ActionDispatcher actionDispatcher, final int n) {
        try {
            if (null != url) {
                if (n == -1443201367) {
                    throw new IllegalStateException();
                }
                if (!url.isEmpty()) {
                    if (null == actionDispatcher) {
                        return false;
                    }
                    // Clearing comes before the URL is parsed, so even a malformed URL leaves the
                    // old content gone.
                    this.reset(1995976853);
                    try {
                        this.url = url;
                        this.loader = actionDispatcher.fetch(new URL(this.url), -77220349);
                        // A state of 0 makes the next update call parseResponse, which polls this
                        // loader.
                        this.state = 0;
                        return true;
                    }
                    catch (MalformedURLException ex) {
                        this.reset(1855554143);
                        // A malformed URL leaves the object empty with this failure code, which
                        // update does not act on.
                        this.state = -1195427740;
                        return false;
                    }
                }
            }
            return false;
        }
        catch (RuntimeException ex2) {
            throw ExceptionWrapper.wrap(ex2, "ft.a(" + ')');
        }
    }
    
    /**
     * Same steps as load without the int check; returns true only once a fetch has been started.
     */
    public boolean loadFromUrl(final String url, final ActionDispatcher actionDispatcher) {
        if (null == url || url.isEmpty()) {
            return false;
        }
        if (null == actionDispatcher) {
            return false;
        }
        this.reset(1949733426);
        try {
            this.url = url;
            this.loader = actionDispatcher.fetch(new URL(this.url), -77220349);
            this.state = 0;
            return true;
        }
        catch (MalformedURLException ex) {
            this.reset(1870646098);
            this.state = -1195427740;
            return false;
        }
    }
    
    /**
     * Differs from loadFromUrl only in the failure code stored for a malformed URL, which is
     * -508998485 here.
     */
    public boolean loadFromUrlAlt(final String url, final ActionDispatcher actionDispatcher) {
        if (null == url || url.isEmpty()) {
            return false;
        }
        if (null == actionDispatcher) {
            return false;
        }
        this.reset(1929443452);
        try {
            this.url = url;
            this.loader = actionDispatcher.fetch(new URL(this.url), -77220349);
            this.state = 0;
            return true;
        }
        catch (MalformedURLException ex) {
            this.reset(2124973266);
            this.state = -508998485;
            return false;
        }
    }
    
    /**
     * Same steps and failure code as loadFromUrl.
     */
    public boolean loadFromUrlBackup(final String url, final ActionDispatcher actionDispatcher) {
        if (null == url || url.isEmpty()) {
            return false;
        }
        if (null == actionDispatcher) {
            return false;
        }
        this.reset(1963523890);
        try {
            this.url = url;
            this.loader = actionDispatcher.fetch(new URL(this.url), -77220349);
            this.state = 0;
            return true;
        }
        catch (MalformedURLException ex) {
            this.reset(2071404579);
            this.state = -1195427740;
            return false;
        }
    }
    
    /**
     * Meant to be called repeatedly after a load. When state reads 0 it polls the JSON fetch; when
     * it reads 1 it polls the image fetches. Any other state does nothing, and n is ignored.
     */
    public void update(final ActionDispatcher actionDispatcher, final int n) {
        try {
            switch (this.state * 575930881) {
                case 0: {
                    this.parseResponse(actionDispatcher, -1850950888);
                    break;
                }
                case 1: {
                    this.checkImagesReady(2061464376);
                    break;
                }
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.f(" + ')');
        }
    }
    
    /**
     * Same parse as parseResponse without its int checks; update calls parseResponse, not this.
     */
    void loadResponse(final ActionDispatcher actionDispatcher) {
        // Returns with nothing changed until the fetch completes, so callers keep polling.
        if (null != this.loader && this.loader.isCompleted(-353727689)) {
            final byte[] bytes = this.loader.getBytes(-1012218344);
            // Null bytes from a completed fetch count as a failed download: the object is cleared
            // and given its own failure code.
            if (bytes == null) {
                this.reset(1876689666);
                this.state = -1195427740;
                return;
            }
            JSONObject o;
            try {
                // Bad JSON or a missing "message" object gets a different code from a failed
                // download, so the two cases can be told apart.
                o = new JsonContent(bytes).getJsonContent(-23127229).getJSONObject("message");
            }
            catch (Exception ex) {
                this.reset(1983048660);
                this.state = 69153894;
                return;
            }
            try {
                // parseImages appends as it goes, so a failure midway would leave a partial list;
                // the clear below removes it.
                this.parseImages(o.getJSONArray("images"), actionDispatcher, (byte)11);
            }
            catch (Exception ex2) {
                this.images.clear();
            }
            try {
                this.parseLabels(o.getJSONArray("labels"), -889720204);
            }
            catch (Exception ex3) {
                this.labels.clear();
            }
            try {
                this.parseBehaviours(o.getJSONObject("behaviour"), (byte)2);
            }
            catch (Exception ex4) {
                // Restores the same endpoint, bounds and empty list that reset gives, while the
                // other sections keep their results.
                this.endpoint = null;
                this.clickBounds[0] = 0.0f;
                this.clickBounds[1] = 0.0f;
                this.clickBounds[2] = 1.0f;
                this.clickBounds[3] = 1.0f;
                this.behaviours.clear();
            }
            try {
                this.parseMetaValues(o.getJSONObject("meta"), -1807283264);
            }
            catch (Exception ex5) {
                // Clears both maps, so a meta section that fails partway keeps none of its keys.
                this.intValues.clear();
                this.stringValues.clear();
            }
            // With at least one image the next state makes update wait on the image fetches; with
            // none it skips that wait.
            this.state = ((this.images.size() > 0) ? 1 : 2) * 632290817;
            // Dropping the loader means a later call does nothing until a new load.
            this.loader = null;
        }
    }
    
    /**
     * Polls the JSON fetch and, once it is done, parses the sections as loadResponse does. n must
     * be below 451032347, or it throws when a loader exists.
     */
    void parseResponse(final ActionDispatcher actionDispatcher, final int n) {
        try {
            if (null != this.loader) {
                if (n >= 451032347) {
                    throw new IllegalStateException();
                }
                if (this.loader.isCompleted(1253133310)) {
                    final byte[] bytes = this.loader.getBytes(-642053458);
                    if (bytes == null) {
                        this.reset(2001144966);
                        this.state = -1195427740;
                        return;
                    }
                    JSONObject o;
                    try {
                        o = new JsonContent(bytes).getJsonContent(-1800713575).getJSONObject("message");
                    }
                    catch (Exception ex) {
                        this.reset(2036893433);
                        this.state = 69153894;
                        return;
                    }
                    try {
                        // Each image element starts its own fetch inside this call, before any of
                        // them is checked.
                        this.parseImages(o.getJSONArray("images"), actionDispatcher, (byte)(-89));
                    }
                    catch (Exception ex2) {
                        this.images.clear();
                    }
                    try {
                        this.parseLabels(o.getJSONArray("labels"), -889720204);
                    }
                    catch (Exception ex3) {
                        this.labels.clear();
                    }
                    try {
                        this.parseBehaviours(o.getJSONObject("behaviour"), (byte)2);
                    }
                    catch (Exception ex4) {
                        this.endpoint = null;
                        this.clickBounds[0] = 0.0f;
                        this.clickBounds[1] = 0.0f;
                        this.clickBounds[2] = 1.0f;
                        this.clickBounds[3] = 1.0f;
                        this.behaviours.clear();
                    }
                    try {
                        this.parseMetaValues(o.getJSONObject("meta"), -1027086610);
                    }
                    catch (Exception ex5) {
                        this.intValues.clear();
                        this.stringValues.clear();
                    }
                    int nextState;
                    if (this.images.size() > 0) {
                        if (n >= 451032347) {
                            throw new IllegalStateException();
                        }
                        nextState = 1;
                    }
                    else {
                        nextState = 2;
                    }
                    // Example: two parsed images store 632290817 times 1; none stores 632290817
                    // times 2.
                    this.state = nextState * 632290817;
                    this.loader = null;
                    return;
                }
                if (n >= 451032347) {
                    throw new IllegalStateException();
                }
            }
        }
        catch (RuntimeException ex8) {
            throw ExceptionWrapper.wrap(ex8, "ft.l(" + ')');
        }
    }
    
    /**
     * Runs in two passes. The first returns with nothing changed while any image fetch is still
     * running, so update retries later. The second sets a success code at the first image with
     * non-empty bytes. If none has bytes, including an empty list, everything is cleared with a
     * failure code. With images present, n must exceed 2025488321.
     */
    void checkImagesReady(final int n) {
        try {
            final Iterator iterator = this.images.iterator();
            while (iterator.hasNext()) {
                if (n <= 2025488321) {
                    throw new IllegalStateException();
                }
                final ImageEntry obj = (ImageEntry)iterator.next();
                if (null != obj.archive) {
                    if (n <= 2025488321) {
                        throw new IllegalStateException();
                    }
                    if (!obj.archive.isCompleted(1433589898)) {
                        return;
                    }
                }
            }
            // Example: entries with a null archive, empty bytes and ten bytes reach the third and
            // succeed; if all three were empty, the reset below runs.
            final Iterator iterator2 = this.images.iterator();
            while (iterator2.hasNext()) {
                if (n <= 2025488321) {
                    return;
                }
                final ImageEntry imageEntry = (ImageEntry)iterator2.next();
                if (null != imageEntry.archive) {
                    if (n <= 2025488321) {
                        throw new IllegalStateException();
                    }
                    final byte[] bytes = imageEntry.archive.getBytes(-2070730019);
                    if (bytes != null) {
                        if (n <= 2025488321) {
                            throw new IllegalStateException();
                        }
                        if (bytes.length > 0) {
                            if (n <= 2025488321) {
                                throw new IllegalStateException();
                            }
                            this.state = 1264581634;
                            return;
                        }
                    }
                }
            }
            // reset also empties images, so after this failure no image entries remain.
            this.reset(1961693505);
            this.state = -563136923;
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.s(" + ')');
        }
    }
    
    /**
     * Appends one ImageEntry per element whose "src" parses as a URL; a malformed src skips only
     * that element. A non-object element or a missing "src" throws JSONException out of the loop,
     * and the caller then clears the whole list. A null array adds nothing.
     */
    void parseImages(final JSONArray jsonArray, final ActionDispatcher actionDispatcher, final byte b) throws JSONException {
        try {
            if (jsonArray == null) {
                if (b == 1) {
                    throw new IllegalStateException();
                }
                return;
            }
            for (int i = 0; i < jsonArray.length(); ++i) {
                if (b == 1) {
                    throw new IllegalStateException();
                }
                try {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final ImageEntry imageEntry = new ImageEntry(this);
                    // The fetch starts here, so by the time parsing ends every accepted image is
                    // already downloading.
                    imageEntry.archive = actionDispatcher.fetch(new URL(jsonObject.getString("src")), -77220349);
                    imageEntry.placement = CurveJsonParser.parseFloatArray(jsonObject, "placement", 1241721335);
                    this.images.add(imageEntry);
                }
                catch (MalformedURLException ex) {}
            }
        }
        catch (RuntimeException ex2) {
            throw ExceptionWrapper.wrap(ex2, "ft.p(" + ')');
        }
    }
    
    /**
     * Same as parseImages without the byte check.
     */
    void parseImageArray(final JSONArray jsonArray, final ActionDispatcher actionDispatcher) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            try {
                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                final ImageEntry imageEntry = new ImageEntry(this);
                imageEntry.archive = actionDispatcher.fetch(new URL(jsonObject.getString("src")), -77220349);
                imageEntry.placement = CurveJsonParser.parseFloatArray(jsonObject, "placement", 867195892);
                this.images.add(imageEntry);
            }
            catch (MalformedURLException ex) {}
        }
    }
    
    /**
     * Same two-pass check as checkImagesReady without the int checks; success needs only one image
     * with non-empty bytes.
     */
    void checkImagesLoaded() {
        for (final ImageEntry obj : (ArrayList<ImageEntry>)this.images) {
            if (null != obj.archive && !obj.archive.isCompleted(928420268)) {
                return;
            }
        }
        for (final ImageEntry imageEntry : (ArrayList<ImageEntry>)this.images) {
            if (null == imageEntry.archive) {
                continue;
            }
            final byte[] bytes = imageEntry.archive.getBytes(-583159806);
            if (bytes != null && bytes.length > 0) {
                this.state = 1264581634;
                return;
            }
        }
        this.reset(2003815854);
        this.state = -563136923;
    }
    
    /**
     * Identical logic to checkImagesLoaded.
     */
    void checkImagesReady2() {
        for (final ImageEntry obj : (ArrayList<ImageEntry>)this.images) {
            if (null != obj.archive && !obj.archive.isCompleted(72480551)) {
                return;
            }
        }
        for (final ImageEntry imageEntry : (ArrayList<ImageEntry>)this.images) {
            if (null == imageEntry.archive) {
                continue;
            }
            final byte[] bytes = imageEntry.archive.getBytes(-2115646859);
            if (bytes != null && bytes.length > 0) {
                this.state = 1264581634;
                return;
            }
        }
        this.reset(2133030116);
        this.state = -563136923;
    }
    
    /**
     * Identical logic to checkImagesLoaded.
     */
    void checkImagesReady3() {
        for (final ImageEntry obj : (ArrayList<ImageEntry>)this.images) {
            if (null != obj.archive && !obj.archive.isCompleted(106350429)) {
                return;
            }
        }
        for (final ImageEntry imageEntry : (ArrayList<ImageEntry>)this.images) {
            if (null == imageEntry.archive) {
                continue;
            }
            final byte[] bytes = imageEntry.archive.getBytes(1873083625);
            if (bytes != null && bytes.length > 0) {
                this.state = 1264581634;
                return;
            }
        }
        this.reset(1880111516);
        this.state = -563136923;
    }
    
    /**
     * Each label needs "text", "align_x", "align_y", "font" and "placement". A missing key throws
     * JSONException, and the caller then clears every label. i must equal -889720204.
     */
    void parseLabels(final JSONArray jsonArray, final int i) throws JSONException {
        try {
            if (jsonArray == null) {
                if (i != -889720204) {
                    throw new IllegalStateException();
                }
                return;
            }
            int j = 0;
            while (j < jsonArray.length()) {
                if (i != -889720204) {
                    throw new IllegalStateException();
                }
                final JSONObject jsonObject = jsonArray.getJSONObject(j);
                final LabelEntry labelEntry = new LabelEntry(this);
                labelEntry.text = jsonObject.getString("text");
                final LabelEntry labelEntry2 = labelEntry;
                // For either axis, "centre" maps to 1, "bottom" or "right" to 2, and any other
                // string to 0. Example: align_x "left" gives 0 and align_y "bottom" gives 2.
                final String string = jsonObject.getString("align_x");
                int alignX;
                if (string.equals("centre")) {
                    alignX = 1;
                }
                else if (!string.equals("bottom")) {
                    if (i != -889720204) {
                        throw new IllegalStateException();
                    }
                    if (!string.equals("right")) {
                        alignX = 0;
                    }
                    else {
                        if (i != -889720204) {
                            throw new IllegalStateException();
                        }
                        alignX = 2;
                    }
                }
                else {
                    alignX = 2;
                }
                // The field holds the alignment multiplied by a constant, not the plain 0, 1 or 2.
                labelEntry2.alignX = alignX * 349457703;
                final LabelEntry labelEntry3 = labelEntry;
                final String string2 = jsonObject.getString("align_y");
                int alignY;
                if (string2.equals("centre")) {
                    if (i != -889720204) {
                        throw new IllegalStateException();
                    }
                    alignY = 1;
                }
                else if (!string2.equals("bottom")) {
                    if (i != -889720204) {
                        return;
                    }
                    if (!string2.equals("right")) {
                        alignY = 0;
                    }
                    else {
                        if (i != -889720204) {
                            throw new IllegalStateException();
                        }
                        alignY = 2;
                    }
                }
                else {
                    alignY = 2;
                }
                labelEntry3.alignY = 1478128519 * alignY;
                // The font number is stored multiplied by a constant as well.
                labelEntry.font = jsonObject.getInt("font") * 743545871;
                labelEntry.placement = CurveJsonParser.parseFloatArray(jsonObject, "placement", 2069381205);
                this.labels.add(labelEntry);
                ++j;
            }
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.b(" + ')');
        }
    }
    
    /**
     * Same as parseLabels without the int check, using the same alignment mapping.
     */
    void parseLabelArray(final JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            final LabelEntry labelEntry = new LabelEntry(this);
            labelEntry.text = jsonObject.getString("text");
            final LabelEntry labelEntry2 = labelEntry;
            final String string = jsonObject.getString("align_x");
            int alignX;
            if (string.equals("centre")) {
                alignX = 1;
            }
            else if (string.equals("bottom")) {
                alignX = 2;
            }
            else if (string.equals("right")) {
                alignX = 2;
            }
            else {
                alignX = 0;
            }
            labelEntry2.alignX = alignX * 349457703;
            final LabelEntry labelEntry3 = labelEntry;
            final String string2 = jsonObject.getString("align_y");
            int alignY;
            if (string2.equals("centre")) {
                alignY = 1;
            }
            else if (string2.equals("bottom")) {
                alignY = 2;
            }
            else if (string2.equals("right")) {
                alignY = 2;
            }
            else {
                alignY = 0;
            }
            labelEntry3.alignY = 1478128519 * alignY;
            labelEntry.font = jsonObject.getInt("font") * 743545871;
            labelEntry.placement = CurveJsonParser.parseFloatArray(jsonObject, "placement", 1297985739);
            this.labels.add(labelEntry);
        }
    }
    
    // Reads a four-element bounds array; a missing array yields the unit rectangle 0,0,1,1.
    static float[] readClickBounds(final JSONObject jsonObject, final String s) throws JSONException {
        final float[] array = new float[4];
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(s);
            // optDouble fills missing positions: [0.2, 0.3] gives 0.2, 0.3, 1, 1.
            array[0] = (float)jsonArray.optDouble(0, 0.0);
            array[1] = (float)jsonArray.optDouble(1, 0.0);
            array[2] = (float)jsonArray.optDouble(2, 1.0);
            array[3] = (float)jsonArray.optDouble(3, 1.0);
        }
        catch (JSONException ex) {
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 1.0f;
            array[3] = 1.0f;
        }
        return array;
    }
    
    /**
     * Sets bounds and endpoint, then adds one entry per other key. An int value becomes an
     * ArchiveChecks with that number, "true"/"false" become 1/0, and other strings become a
     * StringBehaviour. Values that are neither, such as a nested object, are dropped. Example:
     * {"endpoint":"e","loop":3,"skip":"true","mode":"fast"} adds three entries. A missing
     * "endpoint" throws, which the caller turns into an empty behaviour section.
     */
    void parseBehaviours(final JSONObject jsonObject, final byte b) throws JSONException {
        try {
            if (jsonObject == null) {
                if (b != 2) {
                    throw new IllegalStateException();
                }
                return;
            }
            this.clickBounds = CurveJsonParser.parseFloatArray(jsonObject, "clickbounds", 2070641088);
            this.endpoint = jsonObject.getString("endpoint");
            // Keys are read by index from this names array, so the loop visits each key once.
            final String[] names = JSONObject.getNames(jsonObject);
            int i = 0;
            while (i < jsonObject.length()) {
                if (b != 2) {
                    throw new IllegalStateException();
                }
                if (!names[i].equals("clickbounds")) {
                    if (b != 2) {
                        throw new IllegalStateException();
                    }
                    if (!names[i].equals("endpoint")) {
                        try {
                            // getInt is tried first; its failure sends the key to the string
                            // checks below.
                            this.behaviours.add(new ArchiveChecks(this, names[i], jsonObject.getInt(names[i])));
                        }
                        catch (Exception ex) {
                            try {
                                final String string = jsonObject.getString(names[i]);
                                if (string.equals("true")) {
                                    if (b != 2) {
                                        return;
                                    }
                                    this.behaviours.add(new ArchiveChecks(this, names[i], 1));
                                }
                                else if (string.equals("false")) {
                                    this.behaviours.add(new ArchiveChecks(this, names[i], 0));
                                }
                                else {
                                    this.behaviours.add(new StringBehaviour(this, names[i], string));
                                }
                            }
                            catch (Exception ex2) {}
                        }
                    }
                }
                ++i;
            }
        }
        catch (RuntimeException ex3) {
            throw ExceptionWrapper.wrap(ex3, "ft.o(" + ')');
        }
    }
    
    /**
     * Same parse as parseBehaviours without the byte check.
     */
    void parseBehaviourArray(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        this.clickBounds = CurveJsonParser.parseFloatArray(jsonObject, "clickbounds", 1674472071);
        this.endpoint = jsonObject.getString("endpoint");
        final String[] names = JSONObject.getNames(jsonObject);
        for (int i = 0; i < jsonObject.length(); ++i) {
            if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
                try {
                    this.behaviours.add(new ArchiveChecks(this, names[i], jsonObject.getInt(names[i])));
                }
                catch (Exception ex) {
                    try {
                        final String string = jsonObject.getString(names[i]);
                        if (string.equals("true")) {
                            this.behaviours.add(new ArchiveChecks(this, names[i], 1));
                        }
                        else if (string.equals("false")) {
                            this.behaviours.add(new ArchiveChecks(this, names[i], 0));
                        }
                        else {
                            this.behaviours.add(new StringBehaviour(this, names[i], string));
                        }
                    }
                    catch (Exception ex2) {}
                }
            }
        }
    }
    
    /**
     * Same parse as parseBehaviours without the byte check.
     */
    void parseBehaviourValues(final JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        this.clickBounds = CurveJsonParser.parseFloatArray(jsonObject, "clickbounds", 1065139936);
        this.endpoint = jsonObject.getString("endpoint");
        final String[] names = JSONObject.getNames(jsonObject);
        for (int i = 0; i < jsonObject.length(); ++i) {
            if (!names[i].equals("clickbounds") && !names[i].equals("endpoint")) {
                try {
                    this.behaviours.add(new ArchiveChecks(this, names[i], jsonObject.getInt(names[i])));
                }
                catch (Exception ex) {
                    try {
                        final String string = jsonObject.getString(names[i]);
                        if (string.equals("true")) {
                            this.behaviours.add(new ArchiveChecks(this, names[i], 1));
                        }
                        else if (string.equals("false")) {
                            this.behaviours.add(new ArchiveChecks(this, names[i], 0));
                        }
                        else {
                            this.behaviours.add(new StringBehaviour(this, names[i], string));
                        }
                    }
                    catch (Exception ex2) {}
                }
            }
        }
    }
    
    /**
     * Same as readClickBounds: a missing or non-array key gives 0,0,1,1, and absent positions take
     * the same defaults.
     */
    static float[] readPlacementBounds(final JSONObject jsonObject, final String s) throws JSONException {
        final float[] array = new float[4];
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(s);
            array[0] = (float)jsonArray.optDouble(0, 0.0);
            array[1] = (float)jsonArray.optDouble(1, 0.0);
            array[2] = (float)jsonArray.optDouble(2, 1.0);
            array[3] = (float)jsonArray.optDouble(3, 1.0);
        }
        catch (JSONException ex) {
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 1.0f;
            array[3] = 1.0f;
        }
        return array;
    }
    
    /**
     * Same as readClickBounds.
     */
    static float[] readBoundsArray(final JSONObject jsonObject, final String s) throws JSONException {
        final float[] array = new float[4];
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(s);
            array[0] = (float)jsonArray.optDouble(0, 0.0);
            array[1] = (float)jsonArray.optDouble(1, 0.0);
            array[2] = (float)jsonArray.optDouble(2, 1.0);
            array[3] = (float)jsonArray.optDouble(3, 1.0);
        }
        catch (JSONException ex) {
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 1.0f;
            array[3] = 1.0f;
        }
        return array;
    }
    
    /**
     * Same as readClickBounds.
     */
    static float[] readRectBounds(final JSONObject jsonObject, final String s) throws JSONException {
        final float[] array = new float[4];
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(s);
            array[0] = (float)jsonArray.optDouble(0, 0.0);
            array[1] = (float)jsonArray.optDouble(1, 0.0);
            array[2] = (float)jsonArray.optDouble(2, 1.0);
            array[3] = (float)jsonArray.optDouble(3, 1.0);
        }
        catch (JSONException ex) {
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 1.0f;
            array[3] = 1.0f;
        }
        return array;
    }
    
    /**
     * Same as readClickBounds.
     */
    static float[] readAreaBounds(final JSONObject jsonObject, final String s) throws JSONException {
        final float[] array = new float[4];
        try {
            final JSONArray jsonArray = jsonObject.getJSONArray(s);
            array[0] = (float)jsonArray.optDouble(0, 0.0);
            array[1] = (float)jsonArray.optDouble(1, 0.0);
            array[2] = (float)jsonArray.optDouble(2, 1.0);
            array[3] = (float)jsonArray.optDouble(3, 1.0);
        }
        catch (JSONException ex) {
            array[0] = 0.0f;
            array[1] = 0.0f;
            array[2] = 1.0f;
            array[3] = 1.0f;
        }
        return array;
    }
    
    /**
     * Sorts each meta key into a map. Int values and "true"/"false" (as 1/0) go to intValues,
     * other strings go to stringValues, and other value types are dropped by the empty catch. Puts
     * overwrite earlier values under the same key. n must be below 929734221.
     */
    void parseMetaValues(final JSONObject jsonObject, final int n) throws JSONException {
        try {
            final String[] names = JSONObject.getNames(jsonObject);
            int i = 0;
            while (i < jsonObject.length()) {
                if (n >= 929734221) {
                    throw new IllegalStateException();
                }
                try {
                    this.intValues.put(names[i], jsonObject.getInt(names[i]));
                }
                catch (Exception ex) {
                    try {
                        final String string = jsonObject.getString(names[i]);
                        if (string.equals("true")) {
                            if (n >= 929734221) {
                                throw new IllegalStateException();
                            }
                            this.intValues.put(names[i], 1);
                        }
                        else if (string.equals("false")) {
                            if (n >= 929734221) {
                                throw new IllegalStateException();
                            }
                            this.intValues.put(names[i], 0);
                        }
                        else {
                            // Example: "title":"Spring" lands here, while "count":5 and
                            // "loop":"true" become 5 and 1 in intValues.
                            this.stringValues.put(names[i], string);
                        }
                    }
                    catch (Exception ex2) {}
                }
                ++i;
            }
        }
        catch (RuntimeException ex3) {
            throw ExceptionWrapper.wrap(ex3, "ft.u(" + ')');
        }
    }
    
    /**
     * Same as parseMetaValues without the int check.
     */
    void parseMetaInts(final JSONObject jsonObject) throws JSONException {
        final String[] names = JSONObject.getNames(jsonObject);
        for (int i = 0; i < jsonObject.length(); ++i) {
            try {
                this.intValues.put(names[i], jsonObject.getInt(names[i]));
            }
            catch (Exception ex) {
                try {
                    final String string = jsonObject.getString(names[i]);
                    if (string.equals("true")) {
                        this.intValues.put(names[i], 1);
                    }
                    else if (string.equals("false")) {
                        this.intValues.put(names[i], 0);
                    }
                    else {
                        this.stringValues.put(names[i], string);
                    }
                }
                catch (Exception ex2) {}
            }
        }
    }
    
    /**
     * Clears content and drops the pending fetch, but leaves state and url unchanged; every caller
     * here writes state right after.
     */
    void reset() {
        this.loader = null;
        this.endpoint = null;
        this.clickBounds[0] = 0.0f;
        this.clickBounds[1] = 0.0f;
        this.clickBounds[2] = 1.0f;
        this.clickBounds[3] = 1.0f;
        this.behaviours.clear();
        this.images.clear();
        this.labels.clear();
        this.intValues.clear();
        this.stringValues.clear();
    }
    
    /**
     * Same clearing as reset(); the int is ignored.
     */
    void reset(final int n) {
        try {
            this.loader = null;
            this.endpoint = null;
            this.clickBounds[0] = 0.0f;
            this.clickBounds[1] = 0.0f;
            this.clickBounds[2] = 1.0f;
            this.clickBounds[3] = 1.0f;
            this.behaviours.clear();
            this.images.clear();
            this.labels.clear();
            this.intValues.clear();
            this.stringValues.clear();
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.r(" + ')');
        }
    }
    
    /**
     * Same clearing as reset().
     */
    void clearState() {
        this.loader = null;
        this.endpoint = null;
        this.clickBounds[0] = 0.0f;
        this.clickBounds[1] = 0.0f;
        this.clickBounds[2] = 1.0f;
        this.clickBounds[3] = 1.0f;
        this.behaviours.clear();
        this.images.clear();
        this.labels.clear();
        this.intValues.clear();
        this.stringValues.clear();
    }
    
    /**
     * Same clearing as reset().
     */
    void clearAll() {
        this.loader = null;
        this.endpoint = null;
        this.clickBounds[0] = 0.0f;
        this.clickBounds[1] = 0.0f;
        this.clickBounds[2] = 1.0f;
        this.clickBounds[3] = 1.0f;
        this.behaviours.clear();
        this.images.clear();
        this.labels.clear();
        this.intValues.clear();
        this.stringValues.clear();
    }
    
    /**
     * Chooses, for one cell of the current plane, the highest-scoring entry in its list plus up to
     * two others, and hands them to the scene. An empty cell is removed from the scene instead. n
     * must be below 1305869008, or the method returns or throws depending on where the check sits.
     */
    static final void processTileObjects(final int x, final int y, final int n) {
        try {
            final NodeDeque clientState3 = client.groundItems[ClientState.plane * 1258940689][x][y];
            if (clientState3 == null) {
                if (n >= 1305869008) {
                    return;
                }
                ClientState2.scene.removeTile(ClientState.plane * 1258940689, x, y);
                return;
            }
            // Starting floor: a candidate wins only with a score above it. The strict comparison
            // keeps the first of equal scores.
            long n2 = -99999999L;
            Candidate candidate = null;
            for (Candidate candidate2 = (Candidate)clientState3.first(); candidate2 != null; candidate2 = (Candidate)clientState3.next()) {
                if (n >= 1305869008) {
                    throw new IllegalStateException();
                }
                final ComponentDef preset = MidiPcmStream.loadPreset(-540814643 * candidate2.itemId, -125105417);
                // The score is the preset's cost expression, multiplied by one more than the
                // quantity expression when the kind expression equals 1. Example: cost 50 and
                // quantity 3 give 50 × 4 = 200.
                long n3 = preset.cost * -1320342185;
                if (1 == 428914865 * preset.kind) {
                    if (n >= 1305869008) {
                        throw new IllegalStateException();
                    }
                    n3 *= (long)(1 + -2008483939 * candidate2.quantity);
                }
                if (n3 > n2) {
                    n2 = n3;
                    candidate = candidate2;
                }
            }
            // Reached when the list is empty or no score beat the floor; the tile is then removed
            // from the scene.
            if (null == candidate) {
                if (n >= 1305869008) {
                    throw new IllegalStateException();
                }
                ClientState2.scene.removeTile(ClientState.plane * 1258940689, x, y);
                return;
            }
            // Moved to the head only after the scoring loop, so that walk over the list is not
            // disturbed. The second walk skips it by its id.
            clientState3.addFirst(candidate);
            Candidate candidate3 = null;
            Candidate candidate4 = null;
            // Pick up to two further entries whose ids differ from the chosen one and from each other.
            for (Candidate candidate5 = (Candidate)clientState3.first(); null != candidate5; candidate5 = (Candidate)clientState3.next()) {
                if (n >= 1305869008) {
                    return;
                }
                // Entries sharing the chosen entry's id, including the chosen entry itself, are
                // skipped.
                if (candidate.itemId * -540814643 != -540814643 * candidate5.itemId) {
                    if (n >= 1305869008) {
                        throw new IllegalStateException();
                    }
                    if (candidate3 == null) {
                        if (n >= 1305869008) {
                            throw new IllegalStateException();
                        }
                        candidate3 = candidate5;
                    }
                    // The entry just taken as candidate3 fails this test, so candidate4 is the
                    // first later entry whose id differs from both. Example: chosen id 7 with ids
                    // 7, 5, 5, 9 gives 5 and 9.
                    if (candidate5.itemId * -540814643 != candidate3.itemId * -540814643) {
                        if (n >= 1305869008) {
                            throw new IllegalStateException();
                        }
                        if (null == candidate4) {
                            candidate4 = candidate5;
                        }
                    }
                }
            }
            final long key = ViewportPicker.packCell(x, y, 3, false, 0);
            // Height is sampled 64 units into the 128-unit cell; for x = 2 that point is 320.
            ClientState2.scene.addTile(1258940689 * ClientState.plane, x, y, CacheCleaner.interpolateHeight(128 * x + 64, 128 * y + 64, 1258940689 * ClientState.plane, -558415644), candidate, key, candidate3, candidate4);
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.ig(" + ')');
        }
    }
    
    /**
     * Returns the decimal text for values below 999999999 and "*" otherwise. Example: 1500 gives
     * "1500" and 999999999 gives "*". Negative values also take the decimal path. n must equal
     * 529958261, or the decimal path throws.
     */
    static final String formatCount(final int i, final int n) {
        try {
            if (i < 999999999) {
                if (n != 529958261) {
                    throw new IllegalStateException();
                }
                return Integer.toString(i);
            }
            return "*";
        }
        catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "ft.jq(" + ')');
        }
    }
}
