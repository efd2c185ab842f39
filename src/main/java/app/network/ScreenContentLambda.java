package app.network;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one DashboardScreen call so the same call can be replayed later with a
 * new composer. Each field maps to one parameter of that call.
 */
public final class ScreenContentLambda implements Function2 {
    public final Modifier state;
    public final ComputeSettings viewModel;
    public final DeviceState deviceState;
    public final DashboardStats dashboardStats;
    public final BenchmarkResult settings;
    public final int changedFlags;
    public final int defaultFlags;
    public final Function1 onClick;
    public final Function0 onBack;
    public final Function0 onRefresh;
    public final Function0 onInstall;
    public final Function0 onSubmit;
    public final Function0 onSelect;
    public final Function0 onDismiss;
    public final Function0 onRetry;
    public final Function0 onToggle;
    public final Function0 onOpen;
    public final int changedMask;
    public final int defaultMask;

    public ScreenContentLambda(Modifier modifier, ComputeSettings computeSettings, DeviceState deviceState, DashboardStats dashboardStats, BenchmarkResult benchmarkResult, int n, int n2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, int n3, int n4) {
        this.state = modifier;
        this.viewModel = computeSettings;
        this.deviceState = deviceState;
        this.dashboardStats = dashboardStats;
        this.settings = benchmarkResult;
        this.changedFlags = n;
        this.defaultFlags = n2;
        this.onClick = function1;
        this.onBack = function0;
        this.onRefresh = function02;
        this.onInstall = function03;
        this.onSubmit = function04;
        this.onSelect = function05;
        this.onDismiss = function06;
        this.onRetry = function07;
        this.onToggle = function08;
        this.onOpen = function09;
        this.changedMask = n3;
        this.defaultMask = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be a Composer and the second an Integer, or the casts throw; the
        // Integer's value itself is discarded.
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // The low bit is forced on in changedMask before it is passed on, while defaultMask is
        // passed through unchanged.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedMask | 1);
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.defaultMask);
        // Arguments go in DashboardScreen's parameter order, with composer and the two converted
        // masks last.
        AppContextHolder.DashboardScreen(this.state, this.viewModel, this.deviceState, this.dashboardStats, this.settings, this.changedFlags, this.defaultFlags, this.onClick, this.onBack, this.onRefresh, this.onInstall, this.onSubmit, this.onSelect, this.onDismiss, this.onRetry, this.onToggle, this.onOpen, composer, n, n2);
        return Unit.INSTANCE;
    }
}
