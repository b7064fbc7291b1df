package app.auth;

import android.content.Context;

import androidx.datastore.core.DataStore;

import com.gardenor.food.wire.auth.UserInfo;

import datastore.DataStoreUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

public final class AuthRepositoryImpl implements AuthRepository {
    public final Context context;

    @Override
    public Object changeNewsletterStatus(ContinuationImpl continuation, boolean subscribed) {
        // The store is looked up on every call, through the dataStore delegate for property 0.
        Object updated = ((DataStore) UserInfoStorage.dataStore.a(this.context, UserInfoStorage.delegatedProperties[0])).updateData(new ChangeNewsletterStatusLambda(null, subscribed), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker is passed through so the caller suspends. Otherwise the update has
        // finished and its value is dropped in favour of Unit.
        return updated == coroutineSingletons ? updated : Unit.INSTANCE;
    }

    @Override
    public Flow<UserInfo> observeUserInfo() {
        return ((DataStore) UserInfoStorage.dataStore.a(this.context, UserInfoStorage.delegatedProperties[0])).getData();
    }

    @Override
    public Object updateUserInfo(UserInfo userInfo, Continuation<? super Unit> continuation) {
        Object d2 = DataStoreUtils.setData((DataStore) UserInfoStorage.dataStore.a(this.context, UserInfoStorage.delegatedProperties[0]), userInfo, continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Same rule: pass COROUTINE_SUSPENDED through, else report Unit.
        return d2 == coroutineSingletons ? d2 : Unit.INSTANCE;
    }

    public AuthRepositoryImpl(Context context2) {
        this.context = context2;
    }
}
