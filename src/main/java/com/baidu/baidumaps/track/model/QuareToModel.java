/*
 * Pairs a QuareToInfo with a bduid and a sync state and can produce a copy of the whole model.
 * clone copies bduid and sync state directly, then rebuilds the info field by field, copying only
 * values whose has flag is true so the clone's flags match the source and unset fields keep the
 * constructor defaults. copyPlace applies the same rule to the title, address and uid of a place,
 * which gives the clone its own QuareToPlace objects.
 */
package com.baidu.baidumaps.track.model;

/**
 * Wraps one QuareToInfo with bduid and syncState, both 0 by default. The constructor always
 * supplies a non-null info, but setQuareTo accepts null.
 */
public class QuareToModel {

    QuareToInfo quareTo;
    long bduid;
    int syncState;

    public QuareToModel() {
        this.quareTo = new QuareToInfo();
        this.bduid = 0;
        this.syncState = 0;
    }

    @Override
    public QuareToModel clone() {
        // The constructor already creates a fresh info here, but it is always replaced below,
        // either by null or by the rebuilt copy.
        QuareToModel quareToClone = new QuareToModel();
        quareToClone.setBduid(this.getBduid());
        quareToClone.setSyncState(this.getSyncState());

        // 如果想实现深拷贝,那么该类中用到的类都要进行深度拷贝
        QuareToInfo pwalkClone = null;
        QuareToInfo pwalk = this.getQuareTo();
        // A null info yields a clone whose info is also null, while bduid and syncState are still
        // carried over.
        if (pwalk == null) {
            pwalkClone = null;
            quareToClone.setQuareTo(pwalkClone);
            return quareToClone;
        } else {
            pwalkClone = new QuareToInfo();
        }
        // Each setter touches only its own field and flag, so the order of these copies has no
        // effect on the result.
        if (pwalk.hasExtra()) {
            pwalkClone.setExtra(pwalk.getExtra());
        }
        if (pwalk.hasRawData()) {
            pwalkClone.setRawData(pwalk.getRawData());
        }

        if (pwalk.hasStartCity()) {
            pwalkClone.setStartCity(pwalk.getStartCity());
        }
        if (pwalk.hasStartName()) {
            pwalkClone.setStartName(pwalk.getStartName());
        }
        if (pwalk.hasStartUid()) {
            pwalkClone.setStartUid(pwalk.getStartUid());
        }

        if (pwalk.hasEndCity()) {
            pwalkClone.setEndCity(pwalk.getEndCity());
        }
        if (pwalk.hasRouteType()) {
            pwalkClone.setRouteType(pwalk.getRouteType());
        }
        if (pwalk.hasMode()) {
            pwalkClone.setMode(pwalk.getMode());
        }
        if (pwalk.hasVersion()) {
            pwalkClone.setVersion(pwalk.getVersion());
        }
        if (pwalk.hasEndName()) {
            pwalkClone.setEndName(pwalk.getEndName());
        }
        if (pwalk.hasEndUid()) {
            pwalkClone.setEndUid(pwalk.getEndUid());
        }
        if (pwalk.hasEndAddressExt()) {
            pwalkClone.setEndAddressExt(pwalk.getEndAddressExt());
        }
        if (pwalk.hasEndAddress()) {
            pwalkClone.setEndAddress(pwalk.getEndAddress());
        }

        if (pwalk.hasRouteId()) {
            pwalkClone.setRouteId(pwalk.getRouteId());
        }
        if (pwalk.hasSessionId()) {
            pwalkClone.setSessionId(pwalk.getSessionId());
        }

        // Places go through copyPlace so the clone never shares a QuareToPlace instance with the
        // source. Strings are shared as-is.
        if (pwalk.hasStartPoint()) {
            pwalkClone.setStartPoint(copyPlace(pwalk.getStartPoint()));
        }
        if (pwalk.hasEndPoint()) {
            pwalkClone.setEndPoint(copyPlace(pwalk.getEndPoint()));
        }
        quareToClone.setQuareTo(pwalkClone);
        return quareToClone;
    }

    /**
     * Returns null for null input; when called from clone the argument is never null, because
     * setStartPoint and setEndPoint never leave a has flag true with a null value.
     */
    public QuareToPlace copyPlace(QuareToPlace p) {
        if (p == null) {
            return null;
        }
        // Unset parts keep the "" default and a false flag in the copy; the strings themselves are
        // shared with the source.
        QuareToPlace p_Clone = new QuareToPlace();
        if (p.hasTitle()) {
            p_Clone.setTitle(p.getTitle());
        }
        if (p.hasAddress()) {
            p_Clone.setAddress(p.getAddress());
        }
        if (p.hasUid()) {
            p_Clone.setUid(p.getUid());
        }
        return p_Clone;
    }

    public long getBduid() {
        return bduid;
    }

    public QuareToInfo getQuareTo() {
        return quareTo;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setBduid(long bduid) {
        this.bduid = bduid;
    }

    public void setQuareTo(QuareToInfo quareTo) {
        this.quareTo = quareTo;
    }

    public void setSyncState(int sync_state) {
        this.syncState = sync_state;
    }

    @Override
    public String toString() {
        // QuareToInfo does not override toString, so the info appears as Object's default class
        // name and hash code, or "null" when absent.
        return "QuareToModel [quareTo=" + quareTo + ", bduid=" + bduid
                + ", sync_state=" + syncState + "]";
    }

}
