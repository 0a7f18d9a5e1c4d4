/*
 * Holds a bitmap whose data arrives later, from either an Archive or a URL passed to
 * ActionDispatcher.fetch. The four getters each poll the source, decode its data with
 * Bitmap.decodeImage once it reports done, then drop the source, so later calls just return the
 * cached result. Alongside sit a sign helper and a Grand Exchange search hook that lets event
 * subscribers take over the search.
 */
package unnamed;

import eventbus.Events;
import eventbus.events.GrandExchangeSearched;

import java.net.MalformedURLException;
import java.net.URL;

import net.runelite.rs.api.RSClient;

public class LazyFile {

	static final int retryLimit = 17;

	Bitmap cachedFile;

	Archive source;

	static Resource sharedResource;

	Bitmap resolveFile(byte guard) {
		try {
			if(null == this.cachedFile && null != this.source) {
				// A guard of -20 or more throws IllegalStateException while a load is still
				// pending.
				if(guard >= -20) {
					throw new IllegalStateException();
				}

				if(this.source.isDone(2079208606)) {
					if(guard >= -20) {
						throw new IllegalStateException();
					}

					if(this.source.getData(-1927958912) != null) {
						if(guard >= -20) {
							throw new IllegalStateException();
						}

						this.cachedFile = Bitmap.decodeImage(this.source.getData(453066068), (byte) 52);
					}

					// The source is dropped even when it gave no data, so a failed load is never
					// retried and the getter keeps returning null.
					this.source = null;
				}
			}

			return this.cachedFile;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kz.a(" + ')');
		}
	}

	Bitmap resolveFileOrNull() {
		if(null == this.cachedFile && null != this.source) {
			if(this.source.isDone(-111668366)) {
				if(this.source.getData(-326979885) != null) {
					this.cachedFile = Bitmap.decodeImage(this.source.getData(-701124705), (byte) -45);
				}

				this.source = null;
			}
		}

		return this.cachedFile;
	}

	Bitmap loadFile() {
		if(null == this.cachedFile && null != this.source) {
			if(this.source.isDone(-173650490)) {
				if(this.source.getData(-617611609) != null) {
					this.cachedFile = Bitmap.decodeImage(this.source.getData(-1330951009), (byte) 39);
				}

				this.source = null;
			}
		}

		return this.cachedFile;
	}

	LazyFile(String url, ActionDispatcher threadCache) {
		try {
			this.source = threadCache.fetch(new URL(url), -77220349);
		} catch (MalformedURLException e) {
			// A malformed URL leaves no source, so every getter returns null.
			this.source = null;
		}

	}

	Bitmap fetchFile() {
		if(null == this.cachedFile && null != this.source) {
			if(this.source.isDone(630857479)) {
				if(this.source.getData(1708017432) != null) {
					this.cachedFile = Bitmap.decodeImage(this.source.getData(-2070055346), (byte) 9);
				}

				this.source = null;
			}
		}

		return this.cachedFile;
	}

	LazyFile(Archive source) {
		this.source = source;
	}

	public static int signum(int value, int guard) {
		try {
			if(value > 0) {
				// For a positive value, a guard of 1731490928 or less throws
				// IllegalStateException.
				if(guard <= 1731490928) {
					throw new IllegalStateException();
				}
				return 1;
			} else {
				return value < 0 ? -1 : 0;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kz.o(" + ')');
		}
	}

	// lets plugins consume the search before the client looks up item definitions
	static void searchGrandExchangeItem(String input, boolean postSearch, int behavior) {
		GrandExchangeSearched grandExchangeSearched = new GrandExchangeSearched();
		((RSClient)client.instance).getCallbacks().post(Events.GRAND_EXCHANGE_SEARCHED, grandExchangeSearched);
		// A subscriber that marks the event consumed stops the client's own item lookup.
		if(!grandExchangeSearched.getConsumed()) {
			client.copy$findItemDefinitions(input, postSearch, 501827180);
		}

	}
}
