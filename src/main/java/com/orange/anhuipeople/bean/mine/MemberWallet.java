/*
 * Holds a member's wallet figures as five floats, a balance, a prbCash amount and three further
 * cash amounts, with a toString that prints them all.
 */
package com.orange.anhuipeople.bean.mine;

public class MemberWallet {
    private float balance;
    private float prbCash;
    private float fristCash;
    private float secondCash;
    private float thridCash;

    public MemberWallet() {
    }

    /**
     * All five parameters are floats, so arguments in the wrong order compile and go unnoticed;
     * the order is balance, prbCash, then fristCash, secondCash and thridCash.
     */
    public MemberWallet(float balance, float prbCash, float fristCash, float secondCash, float thridCash) {
        this.balance = balance;
        this.prbCash = prbCash;
        this.fristCash = fristCash;
        this.secondCash = secondCash;
        this.thridCash = thridCash;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getFristCash() {
        return fristCash;
    }

    public void setFristCash(float fristCash) {
        this.fristCash = fristCash;
    }

    public float getPrbCash() {
        return prbCash;
    }

    public void setPrbCash(float prbCash) {
        this.prbCash = prbCash;
    }

    public float getSecondCash() {
        return secondCash;
    }

    public void setSecondCash(float secondCash) {
        this.secondCash = secondCash;
    }

    public float getThridCash() {
        return thridCash;
    }

    public void setThridCash(float thridCash) {
        this.thridCash = thridCash;
    }

    /**
     * Floats print in Java's default form, e.g. new MemberWallet(10.5f, 0f, 1f, 2f, 3f) gives
     * MemberWallet{balance=10.5, prbCash=0.0, fristCash=1.0, secondCash=2.0, thridCash=3.0}.
     */
    @Override
    public String toString() {
        return "MemberWallet{" +
                "balance=" + balance +
                ", prbCash=" + prbCash +
                ", fristCash=" + fristCash +
                ", secondCash=" + secondCash +
                ", thridCash=" + thridCash +
                '}';
    }
}
