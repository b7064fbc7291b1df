/*
 * Contract for the stored UserInfo: a flow to observe it, plus two suspending writes that replace
 * the record or change the newsletter flag.
 */
package app.auth;

import com.gardenor.food.wire.auth.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.Flow;

public interface AuthRepository {
    Object changeNewsletterStatus(ContinuationImpl continuation, boolean subscribed);

    Flow<UserInfo> observeUserInfo();

    Object updateUserInfo(UserInfo userInfo, Continuation<? super Unit> continuation);
}
