(ns overseer.runner
  (:gen-class))

(defn -main
  "Runs the command given by args with this process's standard streams,
  then exits with its exit status."
  [& args]
  (if (empty? args)
    (do (binding [*out* *err*]
          (println "usage: overseer.runner COMMAND [ARG...]"))
        (System/exit 2))
    (System/exit (.waitFor (.start (.inheritIO (ProcessBuilder. ^java.util.List args)))))))
