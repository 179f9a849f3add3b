// Stand-in for the OkGo 3.x HTTP library: transfer progress type of the callbacks.
package com.lzy.okgo.model;

/**
 * Only a parameter type of {@code Callback.uploadProgress/downloadProgress}: this stand-in never
 * reports progress, so those callbacks are not called.
 */
public class Progress {
}
