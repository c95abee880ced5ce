// Stand-in for the task library's task: the result a completion listener receives.
package tasks;

public class Operation {
}
