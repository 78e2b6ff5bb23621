/*
 * Empty interface that declares no methods and no constants.
 */
package kr.ixvalio.main.view;

public interface IntroSecondView {
}
