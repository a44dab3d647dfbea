package animators

/** ShowPageLogoAnimator's companion (its smallLogoScale constant lives on the class). */
class LogoAnimatorCompanion
