/*
 * Keeps decoded texture definitions indexed by id, loads their pixels on demand from fileStore,
 * and tracks loaded textures in a recency queue whose free slots are counted by pendingCount. Each
 * pixel request (getTexturePixels, loadPixels, fetchPixels, load) puts the texture at the queue
 * front and marks it used. When a fresh load finds no free slot, the texture at the queue tail is
 * reset. Brightness changes and the clear methods reset every texture, start a new empty queue and
 * refill pendingCount from maxSize. Animation passes advance only animated textures that were used
 * since the last pass, then clear the flag. Static helpers for starting a PCM player and taking
 * the next pooled widget also live here.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureProviderImpl implements TextureLoader, RSTextureProvider {

        /**
         * Queue capacity, stored multiplied by a constant; it is copied into pendingCount whenever
         * the cache is emptied.
         */
        int maxSize;
        /**
         * Front holds the most recently requested texture and the tail is the one reset when space
         * runs out.
         */
        NodeQueue pendingQueue = new NodeQueue();
        /**
         * Indexed by texture id, so ids with no definition in the archive leave null slots, and an
         * id past the end throws ArrayIndexOutOfBoundsException.
         */
        Texture[] textures;
        /**
         * Scaled before it is passed to Texture.load, and the low-detail queries test whether the
         * scaled value equals 64, whatever id they are given.
         */
        int loadState;
        double brightness = 1.0D;
        Archive3 fileStore;
        /**
         * Free slots left before a new load must reset the tail texture; each new load takes one
         * slot.
         */
        int pendingCount = 0;
        static int instanceCount;

        /**
         * Returns cached pixels, loads them if absent, or returns null when the id has no
         * definition or loading fails. Once a texture is found, check must be below -1 or
         * IllegalStateException is thrown and then wrapped.
         */
        @Override
        public int[] getTexturePixels(int id, byte check) {
                try {
                        Texture texture = this.textures[id];
                        if(null != texture) {
                                if(check >= -1) {
                                        throw new IllegalStateException();
                                }

                                if(texture.pixels != null) {
                                        if(check >= -1) {
                                                throw new IllegalStateException();
                                        }

                                        // A cache hit also goes back to the front, so textures in
                                        // frequent use drift away from the tail and escape reset.
                                        this.pendingQueue.addFirst(texture);
                                        // Marks the texture for the next animation pass, which
                                        // animates only used textures and then clears this flag.
                                        texture.used = true;
                                        return texture.pixels;
                                }

                                // A false result returns null without touching the queue or
                                // pendingCount, so a failed load uses up no slot.
                                if(texture.load(this.brightness, 1056685069 * this.loadState, this.fileStore)) {
                                        if(check >= -1) {
                                                throw new IllegalStateException();
                                        }

                                        // With no free slots left, the tail texture is reset to
                                        // make room; otherwise one free slot is consumed instead.
                                        if(this.pendingCount * 238825365 == 0) {
                                                ((Texture)this.pendingQueue.removeLast()).reset();
                                        } else {
                                                this.pendingCount -= -521034819;
                                        }

                                        this.pendingQueue.addFirst(texture);
                                        texture.used = true;
                                        return texture.pixels;
                                }
                        }

                        return null;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.c(" + ')');
                }
        }

        /**
         * Percentage of referenced pixel files that fileStore already has, counted over every
         * defined texture, with integer division rounding down: 3 of 4 files gives 75. Textures
         * without file ids add nothing, and a check equal to 568981163 throws as soon as a defined
         * texture is reached.
         */
        public int getLoadedPercentFor(int check) {
                try {
                        int total = 0;
                        int loaded = 0;
                        Texture[] all = this.textures;

                        for(int index = 0; index < all.length; ++index) {
                                Texture texture = all[index];
                                if(null != texture) {
                                        if(check == 568981163) {
                                                throw new IllegalStateException();
                                        }

                                        if(texture.fileIds == null) {
                                                if(check == 568981163) {
                                                        throw new IllegalStateException();
                                                }
                                        } else {
                                                total += texture.fileIds.length;
                                                int[] fileIds = texture.fileIds;

                                                for(int fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                                                        int fileId = fileIds[fileIndex];
                                                        if(this.fileStore.hasFile(fileId, -1676667383)) {
                                                                if(check == 568981163) {
                                                                        throw new IllegalStateException();
                                                                }

                                                                ++loaded;
                                                        }
                                                }
                                        }
                                }
                        }

                        // Returning 0 when no files are referenced avoids dividing by zero.
                        if(0 == total) {
                                if(check == 568981163) {
                                        throw new IllegalStateException();
                                } else {
                                        return 0;
                                }
                        } else {
                                return loaded * 100 / total;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.a(" + ')');
                }
        }

        /**
         * Same calculation as getLoadedPercentFor, without the check argument or the exception
         * wrapping.
         */
        public int getLoadedPercent() {
                int total = 0;
                int loaded = 0;
                Texture[] all = this.textures;

                for(int index = 0; index < all.length; ++index) {
                        Texture texture = all[index];
                        if(null != texture && texture.fileIds != null) {
                                total += texture.fileIds.length;
                                int[] fileIds = texture.fileIds;

                                for(int fileIndex = 0; fileIndex < fileIds.length; ++fileIndex) {
                                        int fileId = fileIds[fileIndex];
                                        if(this.fileStore.hasFile(fileId, -1676667383)) {
                                                ++loaded;
                                        }
                                }
                        }
                }

                if(0 == total) {
                        return 0;
                } else {
                        return loaded * 100 / total;
                }
        }

        /**
         * Resets every defined texture, then swaps in an empty queue, so nothing left in the old
         * queue counts against the refilled slot count; clearTextures and flushCache do the same.
         */
        public void resetCache() {
                for(int index = 0; index < this.textures.length; ++index) {
                        if(null != this.textures[index]) {
                                this.textures[index].reset();
                        }
                }

                this.pendingQueue = new NodeQueue();
                // Refills the free-slot count from the capacity.
                this.pendingCount = this.maxSize * 2040423637;
        }

        @Override
        public int getAverageRgb(int id, int check) {
                try {
                        if(this.textures[id] != null) {
                                if(check <= -1029329027) {
                                        throw new IllegalStateException();
                                } else {
                                        return this.textures[id].averageRgb;
                                }
                        } else {
                                return 0;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.x(" + ')');
                }
        }

        @Override
        public int mapHue(int id, int check) {
                // Both mapHue and sample give the same average colour as getAverageRgb, using the
                // same check rule.
                return this.getAverageRgb(id, check);
        }

        @Override
        public int sample(int id, int check) {
                return this.getAverageRgb(id, check);
        }

        @Override
        public boolean isTransparent(int id, int check) {
                try {
                        // Reads the texture without a null test, so the id must have a definition,
                        // or the NullPointerException comes back wrapped.
                        return this.textures[id].transparent;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.h(" + ')');
                }
        }

        @Override
        public boolean isLowDetail(int id, int check) {
                try {
                        // Ignores id and check; the answer depends only on the load state set in
                        // the constructor.
                        return 64 == this.loadState * 1056685069;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.j(" + ')');
                }
        }

        /**
         * Resets all textures and the queue only when check is -1815187350. For any other value it
         * returns on the first loop pass and changes nothing, unless the texture array is empty.
         */
        public void flushPending(int check) {
                try {
                        for(int index = 0; index < this.textures.length; ++index) {
                                if(check != -1815187350) {
                                        return;
                                }

                                if(null != this.textures[index]) {
                                        if(check != -1815187350) {
                                                return;
                                        }

                                        this.textures[index].reset();
                                }
                        }

                        this.pendingQueue = new NodeQueue();
                        this.pendingCount = this.maxSize * 2040423637;
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.y(" + ')');
                }
        }

        /**
         * Animates each used animated texture and clears its flag, then fires checkTextures. If
         * check is not 729315189 when the first such texture is met, it fires checkTextures right
         * away and returns, leaving that texture and the rest untouched.
         */
        public void processTextures(int ticks, int check) {
                try {
                        for(int index = 0; index < this.textures.length; ++index) {
                                Texture texture = this.textures[index];
                                if(null != texture && (0 != texture.animationSpeed && texture.used)) {
                                        if(check != 729315189) {
                                                this.checkTextures(ticks);
                                                return;
                                        }

                                        // Clearing used afterwards means a texture is animated
                                        // again only after something requests its pixels again.
                                        texture.animate(ticks);
                                        texture.used = false;
                                }
                        }

                        this.checkTextures(ticks);
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.d(" + ')');
                }
        }

        @Override
        public boolean hasTransparency(int id) {
                return this.textures[id].transparent;
        }

        /**
         * Texture.load reads this brightness. flushPending is given the value that lets it run, so
         * every texture is reset and the queue starts over; applyBrightness and setBrightnessValue
         * do the same.
         */
        public void updateBrightness(double h) {
                this.brightness = h;
                this.flushPending(-1815187350);
        }

        public void applyBrightness(double h) {
                this.brightness = h;
                this.flushPending(-1815187350);
        }

        @Override
        public int getAverageColor(int id) {
                if(this.textures[id] != null) {
                        return this.textures[id].averageRgb;
                } else {
                        return 0;
                }
        }

        @Override
        public int averageColorOf(int id) {
                if(this.textures[id] != null) {
                        return this.textures[id].averageRgb;
                } else {
                        return 0;
                }
        }

        @Override
        public boolean isLowQuality(int id) {
                return 64 == this.loadState * 1056685069;
        }

        @Override
        public int getMeanColor(int id) {
                if(this.textures[id] != null) {
                        return this.textures[id].averageRgb;
                } else {
                        return 0;
                }
        }

        @Override
        public boolean hasAlpha(int id) {
                return this.textures[id].transparent;
        }

        /**
         * Reads every texture definition from group 0 of textureArchive into a table sized by the
         * group's file count, sets the cache limits, and then runs rl$init.
         */
        public TextureProviderImpl(Archive3 textureArchive, Archive3 fileStore, int maxSize, double brightness, int textureSize) {
                // Overwritten a few lines below from textureSize, so this first value never
                // reaches a caller.
                this.loadState = -898014592;
                this.fileStore = fileStore;
                this.maxSize = maxSize * 1740166985;
                // pendingCount starts as the full capacity, giving an empty queue all of its
                // slots.
                this.pendingCount = this.maxSize * 2040423637;
                this.brightness = brightness;
                this.loadState = textureSize * -40570171;
                int[] fileIds = textureArchive.getFileIds(0, (byte)-5);
                int count = fileIds.length;
                // Definitions are stored at their file id, so every id from getFileIds must be
                // below this count.
                this.textures = new Texture[textureArchive.getFileCount(0, 155373211)];

                for(int index = 0; index < count; ++index) {
                        ByteBuffer buffer = new ByteBuffer(textureArchive.getFile(0, fileIds[index], (byte)-117));
                        // Each definition is decoded from its own buffer over that file's bytes.
                        this.textures[fileIds[index]] = new Texture(buffer);
                }
                // Runs last, so the 128 it sets for capacity and free slots replaces the
                // maxSize-based values set above.
                this.rl$init(textureArchive, fileStore, maxSize, brightness, textureSize);

        }

        @Override
        public boolean isSeeThrough(int id) {
                return this.textures[id].transparent;
        }

        @Override
        public boolean usesTransparency(int id) {
                return this.textures[id].transparent;
        }

        /**
         * Same lookup, load and eviction steps as getTexturePixels, without the check guards or
         * exception wrapping; fetchPixels is identical.
         */
        @Override
        public int[] loadPixels(int id) {
                Texture texture = this.textures[id];
                if(null != texture) {
                        if(texture.pixels != null) {

                                this.pendingQueue.addFirst(texture);
                                texture.used = true;
                                return texture.pixels;
                        }

                        if(texture.load(this.brightness, 1056685069 * this.loadState, this.fileStore)) {

                                // Reset the tail texture when no slots are free, otherwise use up
                                // one slot.
                                if(this.pendingCount * 238825365 == 0) {
                                        ((Texture)this.pendingQueue.removeLast()).reset();
                                } else {
                                        this.pendingCount -= -521034819;
                                }

                                this.pendingQueue.addFirst(texture);
                                texture.used = true;
                                return texture.pixels;
                        }
                }

                return null;
        }

        @Override
        public boolean isSmallTexture(int id) {
                return 64 == this.loadState * 1056685069;
        }

        @Override
        public boolean usesLowDetail(int id) {
                return 64 == this.loadState * 1056685069;
        }

        @Override
        public int[] fetchPixels(int id) {
                Texture texture = this.textures[id];
                if(null != texture) {
                        if(texture.pixels != null) {
                                this.pendingQueue.addFirst(texture);
                                texture.used = true;
                                return texture.pixels;
                        }

                        // Same eviction rule as loadPixels: reset the tail when no slot is free,
                        // otherwise use up one slot.
                        if(texture.load(this.brightness, 1056685069 * this.loadState, this.fileStore)) {

                            if(this.pendingCount * 238825365 == 0) {
                                ((Texture)this.pendingQueue.removeLast()).reset();
                                } else {
                                this.pendingCount -= -521034819;
                                }

                                this.pendingQueue.addFirst(texture);
                                texture.used = true;
                                return texture.pixels;
                             }
                        }

                return null;
                }

        public void clearTextures() {
                for(int index = 0; index < this.textures.length; ++index) {
                        if(null != this.textures[index]) {
                                this.textures[index].reset();
                        }
                }

                this.pendingQueue = new NodeQueue();
                this.pendingCount = this.maxSize * 2040423637;
        }

        public void setBrightnessValue(double value) {
                try {
                        this.brightness = value;
                        this.flushPending(-1815187350);
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.f(" + ')');
                }
        }

        /**
         * Animation pass without the trailing checkTextures callback; refreshTexturesAlt is the
         * same.
         */
        public void refreshTextures(int ticks) {
                for(int index = 0; index < this.textures.length; ++index) {
                        Texture texture = this.textures[index];
                        if(null != texture && (0 != texture.animationSpeed && texture.used)) {
                                texture.animate(ticks);
                                texture.used = false;
                        }
                }

        }

        public void refreshTexturesAlt(int ticks) {
                for(int index = 0; index < this.textures.length; ++index) {
                        Texture texture = this.textures[index];
                        if(null != texture && (0 != texture.animationSpeed && texture.used)) {
                                texture.animate(ticks);
                                texture.used = false;
                        }
                }

        }

        @Override
        public int colorOf(int id) {
                if(this.textures[id] != null) {
                        return this.textures[id].averageRgb;
                } else {
                        return 0;
                }
        }

        public void flushCache() {
                for(int index = 0; index < this.textures.length; ++index) {
                        if(null != this.textures[index]) {
                                this.textures[index].reset();
                        }
                }

                this.pendingQueue = new NodeQueue();
                this.pendingCount = this.maxSize * 2040423637;
        }

        /**
         * Creates a PCM player for slot 0 or 1. It throws when the sample rate is zero and
         * IllegalArgumentException for any other slot, both wrapped by the outer catch. Inside the
         * inner try, any failure, including a slot that is already registered, is caught and
         * returns a bare new PcmPlayer instead.
         */
        public static final PcmPlayer createPcmPlayer(ResourceTaskHandler context, int slot, int size, int check) {
                try {
                        if(-494220155 * OutputConfig.sampleRate == 0) {
                                if(check == -499352730) {
                                        throw new IllegalStateException();
                                }

                                throw new IllegalStateException();
                        }

                        if(slot >= 0) {
                                if(check == -499352730) {
                                        throw new IllegalStateException();
                                }

                                if(slot < 2) {
                                        if(size < 256) {
                                                if(check == -499352730) {
                                                        throw new IllegalStateException();
                                                }

                                                // Sizes below 256 are raised to 256 before the
                                                // buffer size is worked out.
                                                size = 256;
                                        }

                                        try {
                                                PcmPlayer player = ListenerHolder.provider.createPcmPlayerFor(469257339);
                                                int channels;
                                                if(VarcStringDefinition.enabled) {
                                                        if(check == -499352730) {
                                                                throw new IllegalStateException();
                                                        }

                                                        // Stereo when the flag is set, so the sample array
                                                        // is 512 ints instead of 256.
                                                        channels = 2;
                                                } else {
                                                        channels = 1;
                                                }

                                                player.samples = new int[channels * 256];
                                                player.writePos = size * -1743847059;
                                                player.onFill(1886684155);
                                                // Clears the low ten bits of size, rounding it down
                                                // to a multiple of 1024, then adds 1024: size 256
                                                // gives 1024 and size 3000 gives 2048 + 1024 = 3072.
                                                player.bufferSize = (1024 + (size & -1024)) * -111901065;
                                                if(player.bufferSize * 61027143 > 16384) {
                                                        if(check == -499352730) {
                                                                throw new IllegalStateException();
                                                        }

                                                        // A buffer above 16384 is replaced by a fixed stored
                                                        // value before onResize is called.
                                                        player.bufferSize = 563986432;
                                                }

                                                player.onResize(player.bufferSize * 61027143, (byte)11);
                                                if(-2000940713 * BitMath.counter > 0) {
                                                        if(check == -499352730) {
                                                                throw new IllegalStateException();
                                                        }

                                                        if(PcmPlayer.registry == null) {
                                                                if(check == -499352730) {
                                                                        throw new IllegalStateException();
                                                                }

                                                                // Created only once: later calls find registry
                                                                // already set and skip this, so only one scheduler
                                                                // thread runs it, every 10 milliseconds from the
                                                                // start.
                                                                PcmPlayer.registry = new SoundPlayer();
                                                                ExecutorHolder.executor = Executors.newScheduledThreadPool(1);
                                                                ExecutorHolder.executor.scheduleAtFixedRate(PcmPlayer.registry, 0L, 10L, TimeUnit.MILLISECONDS);
                                                        }
                                                }

                                                if(null != PcmPlayer.registry) {
                                                        if(check == -499352730) {
                                                                throw new IllegalStateException();
                                                        }

                                                        if(PcmPlayer.registry.channels[slot] != null) {
                                                                if(check == -499352730) {
                                                                        throw new IllegalStateException();
                                                                }

                                                                // Thrown inside the inner try, so the catch below
                                                                // turns it into a new unregistered PcmPlayer rather
                                                                // than passing it to the caller.
                                                                throw new IllegalArgumentException();
                                                        }

                                                        PcmPlayer.registry.channels[slot] = player;
                                                }

                                                return player;
                                        } catch (Throwable error) {
                                                // Catching Throwable here also catches Errors from
                                                // creating the player, so a caller always gets a
                                                // player object back whenever the slot is valid.
                                                return new PcmPlayer();
                                        }
                                }

                                if(check == -499352730) {
                                        throw new IllegalStateException();
                                }
                        }

                        // Reached for a negative slot or a slot of 2 or more.
                        throw new IllegalArgumentException();
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.g(" + ')');
                }
        }

        static Widget2 nextWorld(int check) {
                try {
                        // Returns null once the position test fails; otherwise it adjusts
                        // Widget2.poolPosition and returns the pool entry just below the adjusted
                        // position.
                        if(631669307 * Widget2.poolPosition < Widget2.count * -8455751) {
                                return WidgetTable.pool[(Widget2.poolPosition -= 1738602765) * 631669307 - 1];
                        } else {
                                return null;
                        }
                } catch (RuntimeException e) {
                        throw ExceptionWrapper.wrap(e, "hg.n(" + ')');
                }
        }

        /**
         * Ignores all of its arguments and sets capacity and free slots to 128 through the
         * setters.
         */
        public void rl$init(IndexDataBase base, IndexDataBase base1, int size, double brightness, int loadLimit) {
        setMaxSize(128);
        setSize(128);
            }

        /**
         * Called at the end of processTextures, so every animation pass fires the client's
         * drawAboveOverheads callback.
         */
        public void checkTextures(int ticks) {
                ((RSClient)client.instance).getCallbacks().drawAboveOverheads();
           }

        /**
         * Returns the backing array itself, not a copy, so changes made through it appear in this
         * provider.
         */
        public RSTexture[] getTextures() {
                return textures;
            }

        public void setMaxSize(int i) {
                maxSize = i * 1740166985;
            }

        public void setSize(int i) {
                // Writes pendingCount with the same multiplier that eviction uses when it consumes
                // a slot.
                pendingCount = i * -521034819;
            }

        public double getBrightness() {
                return brightness;
            }

        public void setBrightness(double i) {
                // Routed through setBrightnessValue, so this setter also resets every texture and
                // the queue.
                setBrightnessValue(i);
            }

        public int[] load(int i) {
                // Passes -47, which is below -1, so the check guards in getTexturePixels never
                // throw on this path.
                return getTexturePixels(i, (byte) -47);

        }
}
