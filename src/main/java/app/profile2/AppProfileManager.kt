package app.profile2

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.helper.InstanceProvider
import bg.t_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import v9.a_2
import v9.c_2
import v9.l_2
import v9.n_2
import v9.p_2
import v9.q_2
import w9.h_2

class AppProfileManager(context: Context) {

    private val config: ProfileStore = InstanceProvider.get(context).get(ProfileStore::class.java)

    private val store: l_2<Unit, AppProfile2> = h_2(
        GlobalScope,
        a_2(v9.f_2(c_2 { _: Unit ->
            config.getAppProfile(
                config.id ?: throw IllegalArgumentException("Id must be not null if app profile is enabled"),
                config.token ?: throw IllegalArgumentException("Token must be not null if app profile is enabled"),
            )
        })),
        w9.f_2(
            { _: Unit -> config.getStoredProfile() },
            { _: Unit, data: AppProfile2 -> config.storeProfile(data) },
            { _: Unit -> config.deleteStoredProfile() },
            { config.deleteStoredProfile() }
        ),
        n_2.a
    )

    val isPending = MutableStateFlow(false)
    val isLoaded = MutableStateFlow(false)

    private val profileState = store.a(p_2.a_2.a(Unit, true))
        .onEach {
            // origin 3 marks responses coming from the fetcher
            if (it.a() == 3) {
                when (it) {
                    is q_2.a_2,
                    is q_2.b_2,
                        -> {
                        isPending.value = false
                        // isLoaded is never reset, so later loads do not make callers wait again.
                        isLoaded.value = true
                    }
                    is q_2.c_2 -> isPending.value = true
                    else -> {
                    }
                }
            }
        }
        .map {
            when (it) {
                is q_2.a_2 -> AppProfileState.Success(it.a)
                is q_2.b_2 -> AppProfileState.Error((it as? q_2.b_2.a_2)?.a)
                else -> AppProfileState.Loading
            }
        }
        .stateIn(t_2.v(ProcessLifecycleOwner.get()), SharingStarted.Lazily, null)

    init {
        // Without waiting for a refresh, the profile is loaded right away
        if (config.isEnabled && !config.waitUntilRefresh) {
            profileState.launchIn(t_2.v(ProcessLifecycleOwner.get()))
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <P : AppProfile2> getFreshProfile(): P? {
        if (!config.isEnabled) return null
        return if (config.waitUntilRefresh) {
            // The profile flow is shared lazily and init never starts it in this mode, so
            // collecting here starts it. The state is taken only once isLoaded turns true.
            combine(
                isLoaded,
                profileState.filterIsInstance<AppProfileState>()
            ) { isLoaded, state ->
                if (isLoaded) state else null
            }
                .filterNotNull()
                .first()
        } else {
            // init has already started collection here, so this waits only for the first fetcher
            // result and then reads the current state.
            isLoaded.filter { it }
                .first()
            profileState.filterIsInstance<AppProfileState>()
                .first()
        }.let { (it as? AppProfileState.Success)?.profile as P? }
    }
}
