/*
 * Stores per-ad counters as a local Sugar ORM record. The unique column it allows at most one
 * stored row per value. pop, finish, click, close and ok are plain ints that start at 0 and that
 * callers set before saving.
 */
package com.galvivex.xiaomei.model;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class UploadAdInfoModel  extends SugarRecord {
    @Unique int it;
    int pop = 0;
    int finish = 0;
    int click = 0;
    int close = 0;

    public int getIt() {
        return it;
    }

    public UploadAdInfoModel(){}
    /**
     * Sets only it and ok, so pop, finish, click and close keep their initial 0.
     */
    public UploadAdInfoModel(int it, int ok) {
        this.it = it;
        this.ok = ok;
    }

    public UploadAdInfoModel(int it, int pop, int finish, int click, int close, int ok) {
        this.it = it;
        this.pop = pop;
        this.finish = finish;
        this.click = click;
        this.close = close;
        this.ok = ok;
    }

    public void setIt(int it) {
        this.it = it;
    }

    public int getPop() {
        return pop;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getClose() {
        return close;
    }

    public void setClose(int close) {
        this.close = close;
    }

    public int getOk() {
        return ok;
    }

    public void setOk(int ok) {
        this.ok = ok;
    }

    /**
     * Declared last, but like every field it holds its default before any constructor body runs,
     * so the constructors above can assign it.
     */
    int ok;
}
