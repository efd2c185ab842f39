/*
 * Mutable holder for dashboard figures that behaves as a value. equals compares all eleven fields.
 * hashCode folds them in declaration order with a multiplier of 31. toString prints each field as
 * name=value. The fields are public and not final, so changing one after the object is used as a
 * hash key changes its hashCode.
 */
package app.network;

import kotlin.jvm.internal.Intrinsics;

// The app-dashboard-stats response; field names are the server's JSON keys. A new instance holds
// the defaults shown before the first answer.
public final class DashboardStats {
    public double balance = 0.0;
    public int completed_tasks = 0;
    public int active_tasks = 0;
    public int queued_tasks = 0;
    public long runtime_seconds = 0L;
    /**
     * last_activity is the only nullable field, so equals and hashCode each handle null for it
     * separately.
     */
    public String last_activity = null;
    public double today_earnings = 0.0;
    public double month_earnings = 0.0;
    public double lifetime_earnings = 0.0;
    /**
     * device_rating starts at 50.0, while every other numeric field starts at zero.
     */
    public double device_rating = 50.0;
    public double pending_balance = 0.0;

    /**
     * Every field is compared; doubles by Double.compare, the nullable text null-safely.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DashboardStats)) {
            return false;
        }
        DashboardStats other = (DashboardStats) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which == does
        // not.
        if (Double.compare(this.balance, other.balance) != 0) {
            return false;
        }
        if (this.completed_tasks != other.completed_tasks || this.active_tasks != other.active_tasks
                || this.queued_tasks != other.queued_tasks || this.runtime_seconds != other.runtime_seconds) {
            return false;
        }
        // areEqual is true when both values are null; otherwise it uses String.equals.
        if (!Intrinsics.areEqual((Object) this.last_activity, (Object) other.last_activity)) {
            return false;
        }
        if (Double.compare(this.today_earnings, other.today_earnings) != 0) {
            return false;
        }
        if (Double.compare(this.month_earnings, other.month_earnings) != 0) {
            return false;
        }
        if (Double.compare(this.lifetime_earnings, other.lifetime_earnings) != 0) {
            return false;
        }
        if (Double.compare(this.device_rating, other.device_rating) != 0) {
            return false;
        }
        return Double.compare(this.pending_balance, other.pending_balance) == 0;
    }

    @Override
    public final int hashCode() {
        // Combined in declaration order, as a data class would.
        int c = ((((Double.hashCode(balance) * 31 + Integer.hashCode(completed_tasks)) * 31 + Integer.hashCode(active_tasks)) * 31 + Integer.hashCode(queued_tasks)) * 31 + Long.hashCode(runtime_seconds)) * 31;
        // A null last_activity adds 0 to the hash.
        c = (c + (last_activity == null ? 0 : last_activity.hashCode())) * 31;
        // The remaining doubles follow the same fold: add the field's hash, then multiply by 31.
        // The last field, pending_balance, is added without a final multiply.
        int i = (Double.hashCode(today_earnings) + c) * 31;
        int i1 = (Double.hashCode(month_earnings) + i) * 31;
        int i2 = (Double.hashCode(lifetime_earnings) + i1) * 31;
        int i3 = (Double.hashCode(device_rating) + i2) * 31;
        return Double.hashCode(pending_balance) + i3;
    }

    @Override
    public final String toString() {
        return "DashboardStats(balance=" + balance + ", completed_tasks=" + completed_tasks + ", active_tasks=" + active_tasks
                + ", queued_tasks=" + queued_tasks + ", runtime_seconds=" + runtime_seconds + ", last_activity=" + last_activity
                + ", today_earnings=" + today_earnings + ", month_earnings=" + month_earnings + ", lifetime_earnings="
                + lifetime_earnings + ", device_rating=" + device_rating + ", pending_balance=" + pending_balance + ")";
    }
}
