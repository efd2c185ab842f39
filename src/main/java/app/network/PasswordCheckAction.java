package app.network;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Checks the two password fields before any login request starts. A failed check only writes
 * errorMessage into status.
 */
public final class PasswordCheckAction implements Function0 {
    public final String errorMessage;
    public final CoroutineScope scope;
    public final MutableState password;
    public final MutableState confirmPassword;
    public final MutableState status;
    public final MutableState loading;
    public final String userId;
    public final Function1 onDone;
    public final String name;
    public final String token;
    public final MutableState flag;

    public PasswordCheckAction(String string, CoroutineScope scope, MutableState mutableState,
                        MutableState mutableState2, MutableState mutableState3, MutableState mutableState4,
                        String string2, Function1 function1, String string3, String string4,
                        MutableState mutableState5) {
        this.errorMessage = string;
        this.scope = scope;
        this.password = mutableState;
        this.confirmPassword = mutableState2;
        this.status = mutableState3;
        this.loading = mutableState4;
        this.userId = string2;
        this.onDone = function1;
        this.name = string3;
        this.token = string4;
        this.flag = mutableState5;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState;
        MutableState mutableState2 = this.password;
        // The check fails if isBlank returns true for password or if confirmPassword has fewer than 8
        // characters. For example, a 7-character confirmation always fails.
        boolean bl = StringsKt.isBlank((String) mutableState2.getValue());
        boolean bl3 = true;
        // mutableState is assigned inside the condition, and only when bl is false, because &&
        // short-circuits.
        if (!bl && ((String) (mutableState = this.confirmPassword).getValue()).length() >= 8) {
            bl3 = false;
        }
        if (bl3) {
            this.status.setValue(this.errorMessage);
        } else {
            MutableState mutableState3 = this.loading;
            // loading is set to true before the task is handed to scope.
            mutableState3.setValue(Boolean.TRUE);
            CoroutineScope scope = this.scope;

            MutableState status = this.status;
            MutableState loading = mutableState3;

            String userId = this.userId;
            Function1 onDone = this.onDone;
            String name = this.name;
            String token = this.token;
            MutableState flag = this.flag;

            // The task gets the same state objects this action holds, not snapshots of their
            // values. The final argument is null.
            LoginRequestTask loginTask = new LoginRequestTask(
                    userId,
                    onDone,
                    name,
                    token,
                    flag,
                    mutableState2,
                    this.confirmPassword,
                    status,
                    loading,
                    null
            );

            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loginTask);
        }
        return Unit.INSTANCE;
    }
}
