// Stand-in for the Batch push SDK's in-app message (com.batch.android.BatchMessage), which the app
// only hands from Batch.Messaging.popPendingMessage to Batch.Messaging.show.
package com.batch.android;

public final class BatchMessage {
}
