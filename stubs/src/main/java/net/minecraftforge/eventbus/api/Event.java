// Stand-in for Forge 47: an event, with the result a handler may set.
package net.minecraftforge.eventbus.api;

public class Event {

    public enum Result { DENY, DEFAULT, ALLOW }

    private Result result = Result.DEFAULT;

    public Result getResult() { return result; }

    public void setResult(Result result) { this.result = result; }
}
