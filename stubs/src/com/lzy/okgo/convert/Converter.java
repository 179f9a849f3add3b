// Stand-in for the OkGo 3.x HTTP library: turns a raw okhttp3 response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on the HTTP worker thread; a throw makes the request fail with that exception. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
