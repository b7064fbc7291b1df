/*
 * Keeps UserInfo in a DataStore obtained from UserInfoStorage for the held context. Reads expose
 * the store's data flow and writes go through updateData; each write returns the coroutine
 * suspended marker when the store suspends, and Unit otherwise.
 */
package app.auth;

import android.content.Context;

import com.gardenor.food.wire.auth.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

public final class AuthRepositoryImpl implements AuthRepository {
    public final Context context;

    @Override
    public Object changeNewsletterStatus(boolean subscribed, Continuation<? super Unit> continuation) {
        // The store is looked up on every call, through the userInfoDataStore delegate.
        Object updated = UserInfoStorage.INSTANCE.getUserInfoDataStore(this.context).updateData(new UpdateNewsletterStatusSuspend(subscribed), (Continuation) continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Passing the suspended marker up lets the caller's coroutine pause; any other value means
        // the update already finished, so Unit is returned in place of the stored record.
        return updated == coroutineSingletons ? updated : Unit.INSTANCE;
    }

    @Override
    public Flow<UserInfo> observeUserInfo() {
        return UserInfoStorage.INSTANCE.getUserInfoDataStore(this.context).getData();
    }

    @Override
    public Object updateUserInfo(UserInfo userInfo, Continuation<? super Unit> continuation) {
        // The transform ignores the current record and returns the given userInfo, so the whole
        // stored record is replaced rather than merged.
        Object result = UserInfoStorage.INSTANCE.getUserInfoDataStore(this.context).updateData((Function2<UserInfo, Continuation<? super UserInfo>, Object>) (old, c) -> userInfo, (Continuation) continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result == coroutineSingletons ? result : Unit.INSTANCE;
    }

    public AuthRepositoryImpl(Context context) {
        this.context = context;
    }
}
