/*
 * Holds one level number with the member records at that level, plus a checked flag for selection
 * state.
 */
package com.orange.anhuipeople.bean.mine;

import java.util.List;

public class MemberRelation {
    int level;//等级
    List<Tb_ahr_member> members;
    /**
     * Neither constructor sets this flag, so every new instance starts unchecked; it is read
     * through isChecked() and changed through setIsChecked.
     */
    boolean isChecked=false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public MemberRelation() {
    }

    public MemberRelation(int level, List<Tb_ahr_member> members) {
        this.level = level;
        this.members = members;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<Tb_ahr_member> getMembers() {
        return members;
    }

    public void setMembers(List<Tb_ahr_member> members) {
        this.members = members;
    }
}
