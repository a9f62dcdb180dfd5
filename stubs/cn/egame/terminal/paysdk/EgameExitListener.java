// Stand-in for the telecom billing SDK's exit listener (a billing service, not rebuilt here).
package cn.egame.terminal.paysdk;

public interface EgameExitListener {

	void exit();

	void cancel();
}
