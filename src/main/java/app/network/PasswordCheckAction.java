/*
 * Submit handler for the login form. It reads the email and password states. It either records a
 * validation error, or it sets loading to true and launches a LoginRequestTask coroutine in the
 * given scope. The task is given the server URL, onDone, tag, the fallback error text, the
 * register state and the same email, password, error and loading states. invoke returns as soon as
 * the coroutine is launched, without waiting for the request.
 */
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
 * Checks the two login fields before any login request starts. A failed check only writes
 * errorMessage into error.
 */
public final class PasswordCheckAction implements Function0 {
    public final String errorMessage;
    public final CoroutineScope scope;
    public final MutableState email;
    public final MutableState password;
    public final MutableState error;
    public final MutableState loading;
    public final String serverUrl;
    public final Function1 onDone;
    public final String tag;
    public final String fallbackError;
    public final MutableState register;

    public PasswordCheckAction(String errorMessage, CoroutineScope scope, MutableState email,
                        MutableState password, MutableState error, MutableState loading,
                        String serverUrl, Function1 onDone, String tag, String fallbackError,
                        MutableState register) {
        this.errorMessage = errorMessage;
        this.scope = scope;
        this.email = email;
        this.password = password;
        this.error = error;
        this.loading = loading;
        this.serverUrl = serverUrl;
        this.onDone = onDone;
        this.tag = tag;
        this.fallbackError = fallbackError;
        this.register = register;
    }

    @Override
    public final Object invoke() {
        MutableState email = this.email;
        // The check fails if isBlank returns true for email or if password has fewer than 8
        // characters. For example, a 7-character password always fails.
        boolean emailBlank = StringsKt.isBlank((String) email.getValue());
        boolean invalid = true;
        // length counts the raw, untrimmed UTF-16 characters, so a password of eight spaces passes
        // this check.
        if (!emailBlank && ((String) this.password.getValue()).length() >= 8) {
            invalid = false;
        }
        if (invalid) {
            // On failure, loading is left unchanged and no request starts.
            this.error.setValue(this.errorMessage);
        } else {
            MutableState loading = this.loading;
            // loading is set before the launch, so it is already true when the task starts; the
            // task receives the same loading state.
            loading.setValue(Boolean.TRUE);
            CoroutineScope scope = this.scope;

            MutableState error = this.error;

            String serverUrl = this.serverUrl;
            Function1 onDone = this.onDone;
            String tag = this.tag;
            String fallbackError = this.fallbackError;
            MutableState register = this.register;

            LoginRequestTask loginTask = new LoginRequestTask(
                    serverUrl,
                    onDone,
                    tag,
                    fallbackError,
                    register,
                    email,
                    this.password,
                    error,
                    loading,
                    null
            );

            // CoroutineStart.DEFAULT schedules the task straight away on the scope's dispatcher.
            // EmptyCoroutineContext adds nothing to the scope's own context.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loginTask);
        }
        return Unit.INSTANCE;
    }
}
