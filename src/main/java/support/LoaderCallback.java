/*
 * Receives either the loaded EmojiMetadataRepo or the failure that stopped loading.
 */
package support;

import app.camera.dispatch.EmojiMetadataRepo;

public interface LoaderCallback {

    void onLoaded(EmojiMetadataRepo repo);

    void onFailed(Throwable error);
}
