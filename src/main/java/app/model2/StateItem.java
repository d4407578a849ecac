/*
 * Immutable voice state wrapped as a coded item whose code is always -1. It can be built directly
 * from a VoiceState, or from an int in which 0 to 9 follow the enum's declaration order.
 */
package app.model2;

public class StateItem extends CodedBase {
    public final VoiceState state;

    public enum VoiceState {
        START, LISTEN, RELISTEN, RECOGNIZE, PLAY, STOP, CANCEL, FINISH, TOGETHER, WAKEUPPLAY
    }

    public StateItem(VoiceState state) {
        super(-1);
        this.state = state;
    }

    // Maps a numeric state to VoiceState; unknown values fall back to START
    public StateItem(int code) {
        super(-1);
        // The cases match VoiceState.ordinal(), so 3 gives RECOGNIZE and 9 gives WAKEUPPLAY.
        // Reordering the enum without changing this switch would make the two disagree.
        switch (code) {
            case 0:
                this.state = VoiceState.START;
                break;
            case 1:
                this.state = VoiceState.LISTEN;
                break;
            case 2:
                this.state = VoiceState.RELISTEN;
                break;
            case 3:
                this.state = VoiceState.RECOGNIZE;
                break;
            case 4:
                this.state = VoiceState.PLAY;
                break;
            case 5:
                this.state = VoiceState.STOP;
                break;
            case 6:
                this.state = VoiceState.CANCEL;
                break;
            case 7:
                this.state = VoiceState.FINISH;
                break;
            case 8:
                this.state = VoiceState.TOGETHER;
                break;
            case 9:
                this.state = VoiceState.WAKEUPPLAY;
                break;
            default:
                // Codes outside 0 to 9, such as -1 or 10, land here.
                this.state = VoiceState.START;
        }
    }
}
