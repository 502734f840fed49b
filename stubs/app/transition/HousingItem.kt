// Stand-in for the Spotlight overlay library's Target (not served): the step type of StepTransition.
package app.transition

typealias HousingItem = TransitionTarget
