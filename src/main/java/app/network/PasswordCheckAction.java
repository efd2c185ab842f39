package app.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Checks the two password fields before any login request starts. A failed check only writes
 * errorMessage into status.
 */
public final class PasswordCheckAction implements Function0 {
    public final String errorMessage;
    public final x3.c_2 scope;
    public final E.d0_2 password;
    public final E.d0_2 confirmPassword;
    public final E.d0_2 status;
    public final E.d0_2 loading;
    public final String userId;
    public final Function1 onDone;
    public final String name;
    public final String token;
    public final E.d0_2 flag;

    public PasswordCheckAction(String string, x3.c_2 scope, E.d0_2 mutableState,
                        E.d0_2 mutableState2, E.d0_2 mutableState3, E.d0_2 mutableState4,
                        String string2, Function1 function1, String string3, String string4,
                        E.d0_2 mutableState5) {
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
        E.d0_2 mutableState;
        E.d0_2 mutableState2 = this.password;
        // The check fails if s0 returns true for password or if confirmPassword has fewer than 8
        // characters. For example, a 7-character confirmation always fails.
        boolean bl = r3.j_2.s0((String) mutableState2.getValue());
        boolean bl3 = true;
        // mutableState is assigned inside the condition, and only when bl is false, because &&
        // short-circuits.
        if (!bl && ((String) (mutableState = this.confirmPassword).getValue()).length() >= 8) {
            bl3 = false;
        }
        if (bl3) {
            this.status.setValue(this.errorMessage);
        } else {
            E.d0_2 mutableState3 = this.loading;
            // loading is set to true before the task is handed to scope.
            mutableState3.setValue(Boolean.TRUE);
            x3.c_2 scope = this.scope;

            E.d0_2 status = this.status;
            E.d0_2 loading = mutableState3;

            String userId = this.userId;
            Function1 onDone = this.onDone;
            String name = this.name;
            String token = this.token;
            E.d0_2 flag = this.flag;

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

            s3.x_2.t(scope, null, null, loginTask, 3);
        }
        return Unit.INSTANCE;
    }
}
