/*
 * Hands finished requests back through an Android Handler. postResponse marks the request
 * delivered and posts a DeliveryTask. On the handler's thread, that task delivers the result or
 * the error, then finishes the request unless the response is intermediate.
 */
package com.zalvaza.sdk.request;

import android.os.Handler;

import com.zalvaza.sdk.impl.StringRequest;

import java.util.concurrent.Executor;

public class ExecutorDelivery implements ResponseDelivery {

    public final Executor executor;

    public ExecutorDelivery(final Handler handler) {
        // Every task runs on the Handler's looper thread, not the caller's.
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    @Override
    public void postResponse(Request<?> request, Response<?> response) {
        request.markDelivered();
        request.addMarker("post-response");
        // The callback passed here is null, so nothing extra runs after delivery.
        executor.execute(new DeliveryTask(request, response, null));
    }

    public static class DeliveryTask implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable callback;

        public DeliveryTask(Request request, Response response, Runnable callback) {
            this.request = request;
            this.response = response;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A request cancelled after posting is finished without anything being delivered.
            if (request.isCanceled()) {
                request.finish("canceled-at-delivery");
                return;
            }

            // A response without an error must come from a StringRequest carrying a String result,
            // or the casts throw.
            if (response.error == null) {
                ((StringRequest) request).deliverResponse((String) response.result);
            } else {
                request.deliverError(response.error);

            }

            if (response.intermediate) {
                request.addMarker("intermediate-response");
            } else {
                request.finish("done");
            }

            if (callback != null) {
                callback.run();
            }
        }
    }
}
