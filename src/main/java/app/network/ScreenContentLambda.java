/*
 * Restart lambda for the dashboard screen. It captures every argument of
 * AppContextHolder.DashboardScreen and replays the call when Compose recomposes the scope. The
 * arguments are the settings, device, stats and benchmark values, two counts and ten callbacks. It
 * only forwards values and inspects none of them. Adding a parameter to DashboardScreen therefore
 * needs a new field, a new constructor argument and the matching position in the call below.
 */
package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final Modifier modifier;
    public final ComputeSettings settings;
    public final DeviceState device;
    public final DashboardStats stats;
    public final BenchmarkResult benchmark;
    public final int unreadMessages;
    public final int reviewSubmissions;
    public final Function1 onNavigate;
    public final Function0 onRefresh;
    public final Function0 onStart;
    public final Function0 onStop;
    public final Function0 onProbe;
    public final Function0 onOpenReview;
    public final Function0 onOpenChat;
    public final Function0 onLogout;
    public final Function0 onCheckUpdate;
    public final Function0 onResetUsage;
    /**
     * Two flag words are needed because DashboardScreen has more parameters than one changed int
     * can describe.
     */
    public final int changed;
    public final int changed1;

    public ScreenContentLambda(Modifier modifier, ComputeSettings settings, DeviceState device, DashboardStats stats, BenchmarkResult benchmark, int unreadMessages, int reviewSubmissions, Function1 onNavigate, Function0 onRefresh, Function0 onStart, Function0 onStop, Function0 onProbe, Function0 onOpenReview, Function0 onOpenChat, Function0 onLogout, Function0 onCheckUpdate, Function0 onResetUsage, int changed, int changed1) {
        this.modifier = modifier;
        this.settings = settings;
        this.device = device;
        this.stats = stats;
        this.benchmark = benchmark;
        this.unreadMessages = unreadMessages;
        this.reviewSubmissions = reviewSubmissions;
        this.onNavigate = onNavigate;
        this.onRefresh = onRefresh;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onProbe = onProbe;
        this.onOpenReview = onOpenReview;
        this.onOpenChat = onOpenChat;
        this.onLogout = onLogout;
        this.onCheckUpdate = onCheckUpdate;
        this.onResetUsage = onResetUsage;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a Composer and the second any value, or the cast throws; the
        // caller's changed flags go unused.
        Composer composer = (Composer) composerArg;
        // The low bit is forced on in changed before it is passed on, while changed1 is
        // passed through unchanged.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        // The argument order must match DashboardScreen exactly. Several neighbouring arguments
        // share a type, so swapping onStart and onStop, for example, would still compile.
        AppContextHolder.DashboardScreen(this.modifier, this.settings, this.device, this.stats, this.benchmark, this.unreadMessages, this.reviewSubmissions, this.onNavigate, this.onRefresh, this.onStart, this.onStop, this.onProbe, this.onOpenReview, this.onOpenChat, this.onLogout, this.onCheckUpdate, this.onResetUsage, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
